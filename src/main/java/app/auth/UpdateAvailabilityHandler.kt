package app.auth

class UpdateAvailabilityHandler(val owner: AppUpdateController) : Function1<Any, Unit> {
    override fun invoke(baseInfo: Any) {
        val info = baseInfo as cb.a_2

        if (info.a == 2) {
            val immediateUpdateAllowed = info.a(cb.c_2.c(1)) != null
            val flexibleUpdateAllowed = info.a(cb.c_2.c(0)) != null
            // A missing staleness counts as 0 days, which fails both day thresholds.
            val stalenessDays = info.c ?: 0
            val updatePriority = info.d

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
