package io.discipline.app

import android.provider.Settings
import androidx.test.core.app.ApplicationProvider

/**
 * What a phone has and the Robolectric host lacks, for tests that launch MainActivity with a user
 * signed in: an ANDROID_ID, which the device registration reads (an exception there, as on any
 * thread, ends the test JVM, as Crashlytics ends an app).
 */
fun preparePhoneHost() {
    val contentResolver = ApplicationProvider.getApplicationContext<android.content.Context>().contentResolver
    Settings.Secure.putString(contentResolver, Settings.Secure.ANDROID_ID, "0123456789abcdef")
}
