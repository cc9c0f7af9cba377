/*
 * Answers whether each permission or special access the app uses is currently in effect. Callers
 * pass a key to isGranted, which finds a no-argument check in the checkers map and runs it fresh
 * on each call. Keys are either Manifest permission names or custom strings for a role, a global
 * setting, an app-op or a listener service. Six of these keys also appear in PermissionRequests.
 */
package permission

import android.Manifest
import android.app.role.RoleManager
import android.content.Context
import android.content.pm.PackageManager
import android.os.Build
import android.os.Process
import android.provider.Settings
import androidx.core.app.NotificationManagerCompat

class PermissionChecker(val context: Context) {

    val checkers: Map<String, () -> Boolean> = mapOf(
        "CALL_SCREENING" to { checkCallScreeningPermission() },
        "SYSTEM_CLOCK_AUTO_SET" to { isClockAutoSet() },
        "PACKAGE_USAGE_STATS" to { checkUsageStatsPermission() },
        "NOTIFICATION_LISTENER_SERVICE" to { checkNotificationListenerPermission() },

        Manifest.permission.ACCESS_FINE_LOCATION to {
            // The ACCESS_FINE_LOCATION entry reports granted as soon as coarse location is
            // granted.
            context.checkSelfPermission(Manifest.permission.ACCESS_COARSE_LOCATION) ==
                    PackageManager.PERMISSION_GRANTED
        },
        Manifest.permission.READ_CALL_LOG to {
            context.checkSelfPermission(Manifest.permission.READ_CALL_LOG) ==
                    PackageManager.PERMISSION_GRANTED
        },
        Manifest.permission.SYSTEM_ALERT_WINDOW to {
            android.provider.Settings.canDrawOverlays(context)
        },
        Manifest.permission.READ_PHONE_STATE to {
            context.checkSelfPermission(Manifest.permission.READ_PHONE_STATE) ==
                    PackageManager.PERMISSION_GRANTED
        },
        Manifest.permission.READ_CONTACTS to {
            context.checkSelfPermission(Manifest.permission.READ_CONTACTS) ==
                    PackageManager.PERMISSION_GRANTED
        }
    )

    fun isGranted(permission: String): Boolean {
        // On API levels below 33, POST_NOTIFICATIONS falls through to the map, which has no entry
        // for it, so the result is false.
        if (Build.VERSION.SDK_INT >= 33 && permission == Manifest.permission.POST_NOTIFICATIONS) {
            return context.checkSelfPermission(Manifest.permission.POST_NOTIFICATIONS) ==
                    PackageManager.PERMISSION_GRANTED
        }
        // Any key without an entry returns false, and so does a check that returns false.
        return checkers[permission]?.invoke() == true
    }

    /**
     * A null RoleManager makes this false rather than throwing.
     */
    private fun checkCallScreeningPermission(): Boolean =
        (context.getSystemService(Context.ROLE_SERVICE) as RoleManager?)
            ?.isRoleHeld(RoleManager.ROLE_CALL_SCREENING) == true

    // An unreadable setting counts as automatic time being enabled.
    private fun isClockAutoSet(): Boolean = !try {
        // A setting of 0 means automatic time is off, and the outer negation turns that into
        // false; any non-zero value gives true.
        Settings.Global.getInt(context.contentResolver, Settings.Global.AUTO_TIME) == 0
    } catch (e: Exception) {
        false
    }

    private fun checkUsageStatsPermission(): Boolean {
        val appOps = context.getSystemService(Context.APP_OPS_SERVICE) as android.app.AppOpsManager
        val mode = appOps.unsafeCheckOpNoThrow(
            android.app.AppOpsManager.OPSTR_GET_USAGE_STATS,
            Process.myUid(),
            context.packageName
        )
        // Any mode other than MODE_ALLOWED, including MODE_DEFAULT, fails the check before usage
        // stats are queried.
        if (mode != android.app.AppOpsManager.MODE_ALLOWED) return false

        val usageManager = context.getSystemService(Context.USAGE_STATS_SERVICE) as android.app.usage.UsageStatsManager
        val now = System.currentTimeMillis()
        // The window starts 1,000,000 ms (about 16.7 minutes) before now. Even with the op
        // allowed, a null or empty result still gives false.
        return usageManager.queryUsageStats(
            android.app.usage.UsageStatsManager.INTERVAL_MONTHLY,
            now - 1000L * 1000,
            now
        )?.isNotEmpty() == true
    }

    /**
     * True only when this app's package is among the enabled notification-listener packages.
     */
    private fun checkNotificationListenerPermission(): Boolean =
        NotificationManagerCompat.getEnabledListenerPackages(context).contains(context.packageName)
}
