/*
 * Reports each navigation change as a screen_view analytics event and stores the current screen as
 * a Crashlytics custom key.
 */
package app.ui.main

import android.os.Bundle
import androidx.navigation.NavController
import androidx.navigation.NavDestination
import io.discipline.app.ui.MainActivity

class DestinationChangeListener(private val activity: MainActivity) : NavController.OnDestinationChangedListener {
    override fun onDestinationChanged(controller: NavController, destination: NavDestination, arguments: Bundle?) {
        // A destination without a route falls back to the activity's class name, both here and for
        // the crash key.
        activity.analyticsReporter.logFirebaseEvent(
            "screen_view",
            mapOf(
                "screen_name" to (destination.route ?: activity::class.java.name),
                "screen_class" to (destination.route ?: activity::class.java.name)
            )
        )

        activity.crashlytics.setCustomKey(
            Constants.Activity.Key.CURRENT_SCREEN,
            destination.route ?: activity::class.java.name
        )
    }
}
