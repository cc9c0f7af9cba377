/*
 * Builds the PermissionRequest that asks the user for each permission or special access, keyed
 * like PermissionChecker.checkers. Most keys map to an IntentRequest that opens a system settings
 * or role screen. The location key maps to a MultiPermissionRequest for the runtime dialog. Each
 * lambda in requests builds a new request every time it is called.
 */
package permission

import android.Manifest
import android.app.role.RoleManager
import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.Build
import android.provider.Settings
import app.auth.putSettingsFragmentArgs
import io.discipline.app.service.AppNotificationListenerService

class PermissionRequests(val context: Context) {

    companion object {
        /**
         * Opens this app's details page in system settings, and also serves as the fallback when
         * the usage-access screen cannot be resolved.
         */
        fun appDetailsIntent(context: Context): Intent =
            Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS).apply {
                data = Uri.fromParts("package", context.packageName, null)
            }
    }

    /**
     * Keys without an entry, such as READ_CONTACTS, have no request here, so callers get null from
     * a lookup.
     */
    val requests: Map<String, () -> PermissionRequest> = mapOf(
        "CALL_SCREENING" to { requestCallScreeningPermission() },
        "SYSTEM_CLOCK_AUTO_SET" to { requestSystemClockAutoSet() },
        "PACKAGE_USAGE_STATS" to { requestAppUsagePermission() },
        "NOTIFICATION_LISTENER_SERVICE" to { requestNotificationListenerPermission() },

        Manifest.permission.ACCESS_FINE_LOCATION to { requestLocationPermission() },
        Manifest.permission.SYSTEM_ALERT_WINDOW to { requestSystemAlertWindowPermission() },
    )

    private fun requestCallScreeningPermission(): PermissionRequest {
        // The !! throws NullPointerException when the role service is unavailable, where
        // PermissionChecker returns false instead.
        val rm = (context.getSystemService(Context.ROLE_SERVICE) as RoleManager?)!!
        return PermissionRequest.IntentRequest(
            rm.createRequestRoleIntent(RoleManager.ROLE_CALL_SCREENING)
        )
    }

    private fun requestSystemClockAutoSet(): PermissionRequest =
        PermissionRequest.IntentRequest(Intent(Settings.ACTION_DATE_SETTINGS))

    private fun requestAppUsagePermission(): PermissionRequest {
        val intent = Intent(Settings.ACTION_USAGE_ACCESS_SETTINGS).apply {
            data = Uri.fromParts("package", context.packageName, null)
        }

        // resolveActivity returns null when no installed activity handles the intent, so the app
        // details page is used instead.
        return if (intent.resolveActivity(context.packageManager) == null) {
            PermissionRequest.IntentRequest(appDetailsIntent(context))
        } else {
            PermissionRequest.IntentRequest(intent)
        }
    }

    private fun requestNotificationListenerPermission(): PermissionRequest {
        // The flattened component name, package then slash then fully qualified class, is passed
        // to putSettingsFragmentArgs on the intent.
        val componentName = "${context.packageName}/${AppNotificationListenerService::class.java.name}"
        val intent = Intent("android.settings.ACTION_NOTIFICATION_LISTENER_SETTINGS").apply {
            putSettingsFragmentArgs(componentName)
        }

        return PermissionRequest.IntentRequest(intent)
    }
    /**
     * Coarse and fine are requested together; PermissionChecker reports this key granted once
     * coarse location is granted.
     */
    private fun requestLocationPermission(): PermissionRequest =
        PermissionRequest.MultiPermissionRequest(
            arrayOf(
                Manifest.permission.ACCESS_COARSE_LOCATION,
                Manifest.permission.ACCESS_FINE_LOCATION,
            )
        )

    private fun requestSystemAlertWindowPermission(): PermissionRequest {
        // The brand is lowercased, so the match ignores case. The four listed brands get the
        // overlay-permission screen directly, and every other brand gets the app details page with
        // system_alert_window passed as fragment arguments.
        val intent = when (Build.BRAND.lowercase()) {
            "oneplus", "huawei", "xiaomi", "oppo",
                -> Intent(
                Settings.ACTION_MANAGE_OVERLAY_PERMISSION,
                Uri.parse("package:${context.packageName}")
            )

            else -> Intent(
                Settings.ACTION_APPLICATION_DETAILS_SETTINGS,
                Uri.parse("package:${context.packageName}")
            ).also { it.putSettingsFragmentArgs("system_alert_window") }
        }
        return PermissionRequest.IntentRequest(intent)
    }
}
