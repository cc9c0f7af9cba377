package app.auth

class UpdateInfoHandler(val owner: AppUpdateController) : Function1<Any, Unit> {
    override fun invoke(baseInfo: Any) {
        val info = baseInfo as cb.a_2

        // Non-zero only after startUpdate launched type 1, so the else branch relaunches that same
        // type.
        if (owner.installResultCode == 0) {
            // A flexible update has finished downloading
            if (info.b == 11) {
                owner.showUpdateSnackbar()
            }
        } else {
            // Resume an immediate update that is already in progress
            if (info.a == 3) {
                AppUpdateController.startUpdate(owner, info, 1);
            }
        }
    }
}
