/*
 * Builds seven constraint controllers over the given trackers and acts as their shared listener.
 * It passes on to the optional listener only those work specs that no controller currently
 * constrains. replaceTrackedWorkSpecs detaches every controller, gives each the new specs and then
 * reattaches this tracker. reset clears tracked specs and unregisters controllers from their
 * trackers. All of this work happens under one lock.
 */
package work.constraints

import controllers.ConstraintController
import controllers.NetworkMeteredController
import controllers.NetworkNotRoamingController
import controllers.TypedConstraintController
import logging.Logger
import model.WorkSpec
import trackers.TrackerSet

/**
 * A central class to observe constraint changes on every [WorkSpec].
 */
class WorkConstraintsTracker(
    trackers: TrackerSet,
    val listener: WorkConstraintsListener?
) : ConstraintController.ConstraintListener {
    /**
     * Four controllers share the network state tracker. Order matters to isUnconstrained, which
     * stops at the first controller it finds constraining a work spec and logs only that
     * controller.
     */
    val constraintControllers: Array<ConstraintController<*>> = arrayOf(
        TypedConstraintController(trackers.batteryChargingTracker, 0),
        TypedConstraintController(trackers.batteryNotLowTracker),
        TypedConstraintController(trackers.storageNotLowTracker, 4),

        TypedConstraintController(trackers.networkStateTracker, 2),
        TypedConstraintController(trackers.networkStateTracker, 3),
        NetworkNotRoamingController(trackers.networkStateTracker),
        NetworkMeteredController(trackers.networkStateTracker),
    )

    val lock = Any()

    fun replaceTrackedWorkSpecs(workSpecs: Iterable<WorkSpec>) {
        synchronized(lock) {
            // 1. Make'em not listen
            for (constraintController in constraintControllers) {
                // Only controllers that currently have a listener are detached, and updateListener
                // is handed null together with the controller's current value.
                if (constraintController.listener != null) {
                    constraintController.listener = null
                    constraintController.updateListener(null, constraintController.currentValue)
                }
            }

            // 2. Clean'em
            for (constraintController in constraintControllers) {
                constraintController.replaceTrackedWorkSpecs(workSpecs)
            }

            // 3. Now listen
            for (constraintController in constraintControllers) {
                // The identity check skips a controller that already points at this instance, so
                // it is not registered again.
                if (constraintController.listener !== this) {
                    constraintController.listener = this
                    constraintController.updateListener(this, constraintController.currentValue)
                }
            }
        }
    }

    /**
     * Only controllers with tracked specs are touched: their specs are cleared and they are
     * removed from their tracker. Listener fields are left unchanged.
     */
    fun reset() {
        synchronized(lock) {
            for (constraintController in constraintControllers) {
                if (constraintController.trackedWorkSpecs.isNotEmpty()) {
                    constraintController.trackedWorkSpecs.clear()
                    constraintController.tracker.removeListener(constraintController)
                }
            }
        }
    }

    /**
     * Checks if all [Constraints] are met for work with workSpecId.
     *
     * @param workSpecId The [WorkSpec] id
     * @return `true` if all Constraints are met, `false` otherwise
     */
    fun isUnconstrained(workSpecId: String): Boolean {
        // A controller blocks the work only if its current value is non-null, it judges that value
        // constrained, and its matching ids contain workSpecId. Example: if the network controller
        // holds a constrained value and matches "a", isUnconstrained("a") logs that class name and
        // returns false.
        synchronized(lock) {
            var matchingController: ConstraintController<*>? = null
            for (controller in constraintControllers) {
                val currentValue: Any? = controller.currentValue
                if (currentValue != null && controller.isConstrained(currentValue) &&
                    controller.matchingWorkSpecIds.contains(workSpecId)
                ) {
                    matchingController = controller
                    break
                }
            }
            if (matchingController != null) {
                Logger.get().debug(
                    LOG_TAG, "Work $workSpecId constrained by " +
                            matchingController::class.java.simpleName
                )
            }
            return matchingController == null
        }
    }


    override fun onAllConstraintsMet(workSpecs: ArrayList<WorkSpec>) {
        // isUnconstrained takes the same lock again, which JVM monitors allow because they are
        // reentrant. Given a and b, where only b is matched by a constrained controller, the
        // listener receives [a]. The list it receives may be empty.
        synchronized(lock) {
            val eligibleWorkSpecs = ArrayList<WorkSpec>()
            for (workSpec in workSpecs) {
                if (isUnconstrained(workSpec.id)) {
                    eligibleWorkSpecs.add(workSpec)
                }
            }
            for (workSpec in eligibleWorkSpecs) {
                Logger.get().debug(LOG_TAG, "Constraints met for $workSpec")
            }
            listener?.onAllConstraintsMet(eligibleWorkSpecs)
        }
    }

    override fun onConstraintsNotMet(workSpecs: ArrayList<WorkSpec>) {
        synchronized(lock) {
            // Unmet work is forwarded unfiltered.
            listener?.onConstraintsNotMet(workSpecs)
        }
    }

}
