package app.auth

import com.google.android.play.core.appupdate.AppUpdateInfo
import com.google.android.play.core.appupdate.AppUpdateOptions

class UpdateAvailabilityHandler(val owner: AppUpdateController) : Function1<Any, Unit> {
    override fun invoke(baseInfo: Any) {
        val info = baseInfo as AppUpdateInfo

        if (info.updateAvailability() == 2) {
            val immediateUpdateAllowed = info.isUpdateTypeAllowed(AppUpdateOptions.defaultOptions(1))
            val flexibleUpdateAllowed = info.isUpdateTypeAllowed(AppUpdateOptions.defaultOptions(0))
            // A missing staleness counts as 0 days, which fails both day thresholds.
            val stalenessDays = info.clientVersionStalenessDays() ?: 0
            val updatePriority = info.updatePriority()

            // Checked in order: priority 5, then 90 stale days, both immediate; else flexible from
            // 5 days. E.g. 30 days, priority 2, both allowed gives type 0.
            if (updatePriority == 5 && immediateUpdateAllowed) {
                AppUpdateController.startUpdate(owner, info, 1) // start in-app, full-screen update activity
            } else if (stalenessDays >= 90 && immediateUpdateAllowed) {
                AppUpdateController.startUpdate(owner, info, 1) // start in-app, full-screen update activity
            } else if (flexibleUpdateAllowed && stalenessDays >= 5) {
                AppUpdateController.startUpdate(owner, info, 0) // start in-app, snackbar update flow
            }
        }
    }
}
