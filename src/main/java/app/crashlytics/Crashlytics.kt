/*
 * Exposes FirebaseCrashlytics as a crashlytics property on Firebase, read from the default
 * FirebaseApp.
 */
package app.crashlytics

import com.google.firebase.Firebase
import com.google.firebase.crashlytics.FirebaseCrashlytics
import com.google.firebase.FirebaseApp

/**
 * Each access repeats the lookup, and a missing component throws NullPointerException.
 */
val Firebase.crashlytics: FirebaseCrashlytics
    get() = FirebaseApp.getInstance().get(FirebaseCrashlytics::class.java)
        ?: throw NullPointerException("FirebaseCrashlytics component is not present.")
