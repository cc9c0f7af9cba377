/*
 * Re-checks update info with the controller and picks a branch from installResultCode. At 0 it
 * shows the restart snackbar for a finished download. Otherwise it restarts an immediate flow that
 * Play reports as still in progress.
 */
package app.auth

import com.google.android.play.core.appupdate.AppUpdateInfo
import com.google.android.play.core.install.model.AppUpdateType
import com.google.android.play.core.install.model.InstallStatus
import com.google.android.play.core.install.model.UpdateAvailability

class UpdateInfoHandler(val owner: AppUpdateController) : Function1<Any, Unit> {
    override fun invoke(baseInfo: Any) {
        val info = baseInfo as AppUpdateInfo

        // Only one branch runs per call, so a non-zero code never shows the snackbar even when a
        // download has finished.
        if (owner.installResultCode == 0) {
            // A flexible update has finished downloading
            if (info.installStatus() == InstallStatus.DOWNLOADED) {
                owner.showUpdateSnackbar()
            }
        } else {
            // Resume an immediate update that is already in progress
            if (info.updateAvailability() == UpdateAvailability.DEVELOPER_TRIGGERED_UPDATE_IN_PROGRESS) {
                AppUpdateController.startUpdate(owner, info, AppUpdateType.IMMEDIATE)
            }
        }
    }
}
