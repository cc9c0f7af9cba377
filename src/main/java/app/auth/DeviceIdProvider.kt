/*
 * Reads the device's ANDROID_ID from Settings.Secure on first request and keeps it in androidId.
 */
package app.auth

import android.content.Context
import android.provider.Settings

class DeviceIdProvider(val context: Context) {
    private var androidId: String? = null

    fun getAndroidId(): String {
        // The lookup runs while nothing is cached; once stored, the same string is returned.
        if (androidId == null ) {
            androidId = Settings.Secure.getString(
                    context.contentResolver,
                    Settings.Secure.ANDROID_ID
            )
        }
        return androidId!!
    }
}
