/*
 * Suspends to collect the user flow, passing each emitted user to the change handler.
 */
package app.ui.main

import io.discipline.app.ui.MainActivity

class UserChangesCollectorJob(private val activity: MainActivity) {
    suspend fun run() {
        activity.userRepository.getUserFlow().collect(UserChangeHandler(activity))
    }
}
