package app.ui.main

import android.content.Intent
import io.discipline.app.data.model.User
import io.discipline.app.service.ForegroundService
import io.discipline.app.ui.MainActivity
import kotlinx.coroutines.cancel
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.launch
import androidx.lifecycle.lifecycleScope

class UserChangeHandler(private val activity: MainActivity) : FlowCollector<User?> {
    override suspend fun emit(value: User?) {
        if (value != null) {
            // Any earlier session's work is cancelled before the new one starts, so only one runs,
            // even when the same user is emitted again.
            activity.appScope?.cancel("reset_session")
            activity.userState.value = value

            activity.appScope = activity.lifecycleScope.launch(activity.ioDispatcher) {
                userSessionWork(activity, value)
            }

            with(activity.analyticsReporter) {
                firebaseAnalytics.setUserId(value.id)
                appsFlyer.setCustomerUserId(value.id)

                // Registration events are sent only for users whose isRecentlyCreated() is true.
                if (value.isRecentlyCreated()) {
                    appsFlyer.logEvent(context, "af_complete_registration", emptyMap())
                    logFirebaseEvent("sign_up", emptyMap())
                }
            }
        } else if (activity.userState.value != null) {
            // A null emission after a user was set stops the foreground service, then restarts
            // the activity at the welcome screen on the main dispatcher.
            activity.stopService(Intent(activity, ForegroundService::class.java))

            activity.lifecycleScope.launch(activity.mainDispatcher) {
                restartAtWelcome(activity)
            }
        }

        // Runs for every emission, including null, so the Crashlytics id always follows the latest
        // value.
        activity.crashlytics.setUserId(value?.id.orEmpty())
    }
}
