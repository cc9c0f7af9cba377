package app.crashlytics

import ae.Firebase
import kc.FirebaseCrashlytics
import tb.FirebaseApp

/**
 * A missing component throws NullPointerException instead of yielding null.
 */
val Firebase.crashlytics: FirebaseCrashlytics
    get() = FirebaseApp.getInstance().get(FirebaseCrashlytics::class.java)
        ?: throw NullPointerException("FirebaseCrashlytics component is not present.")
