/*
 * Holds one installed app's label, package name, icon and first-install time.
 */
package appselect

import android.graphics.drawable.Drawable

data class AppInfo(
    val name: String,
    val packageName: String,
    val icon: Drawable,
    val firstInstallTime: Long
)
