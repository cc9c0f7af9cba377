/*
 * Decides whether newly fetched update info should start an update, and of which type. It runs
 * only when an update is available and picks the first matching rule. Priority 5 or staleness of
 * at least 90 days forces an immediate update if Play allows one. Otherwise at least 5 days'
 * staleness starts a flexible update if allowed.
 */
package app.auth

import com.google.android.play.core.appupdate.AppUpdateInfo
import com.google.android.play.core.appupdate.AppUpdateOptions
import com.google.android.play.core.install.model.AppUpdateType
import com.google.android.play.core.install.model.UpdateAvailability

class UpdateAvailabilityHandler(val owner: AppUpdateController) : Function1<Any, Unit> {
    override fun invoke(baseInfo: Any) {
        // Any argument that is not AppUpdateInfo throws ClassCastException.
        val info = baseInfo as AppUpdateInfo

        if (info.updateAvailability() == UpdateAvailability.UPDATE_AVAILABLE) {
            val immediateUpdateAllowed = info.isUpdateTypeAllowed(AppUpdateOptions.defaultOptions(AppUpdateType.IMMEDIATE))
            val flexibleUpdateAllowed = info.isUpdateTypeAllowed(AppUpdateOptions.defaultOptions(AppUpdateType.FLEXIBLE))
            // With no staleness reported, the value counts as 0 days, so only priority 5 can
            // trigger an update.
            val stalenessDays = info.clientVersionStalenessDays() ?: 0
            val updatePriority = info.updatePriority()

            // Example: priority 2, 30 days stale, flexible allowed skips both immediate rules and
            // starts a flexible flow; at 3 days nothing starts.
            if (updatePriority == 5 && immediateUpdateAllowed) {
                AppUpdateController.startUpdate(owner, info, AppUpdateType.IMMEDIATE) // start in-app, full-screen update activity
            } else if (stalenessDays >= 90 && immediateUpdateAllowed) {
                AppUpdateController.startUpdate(owner, info, AppUpdateType.IMMEDIATE) // start in-app, full-screen update activity
            } else if (flexibleUpdateAllowed && stalenessDays >= 5) {
                AppUpdateController.startUpdate(owner, info, AppUpdateType.FLEXIBLE) // start in-app, snackbar update flow
            }
        }
    }
}
