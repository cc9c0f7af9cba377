package app.auth

import com.google.android.play.core.appupdate.AppUpdateInfo

class UpdateInfoHandler(val owner: AppUpdateController) : Function1<Any, Unit> {
    override fun invoke(baseInfo: Any) {
        val info = baseInfo as AppUpdateInfo

        // Non-zero only after startUpdate launched type 1, so the else branch relaunches that same
        // type.
        if (owner.installResultCode == 0) {
            // A flexible update has finished downloading
            if (info.installStatus() == 11) {
                owner.showUpdateSnackbar()
            }
        } else {
            // Resume an immediate update that is already in progress
            if (info.updateAvailability() == 3) {
                AppUpdateController.startUpdate(owner, info, 1);
            }
        }
    }
}
