package app.ui.main

import androidx.compose.ui.graphics.Color
import androidx.navigation.NavHostController
import com.google.accompanist.systemuicontroller.SystemUiController
import io.discipline.app.ui.MainActivity

/**
 * Registers screen tracking on the nav controller and sets up the status bar.
 */
class NavigationRenderJob(
    private val navController: NavHostController,
    private val systemUiController: SystemUiController,
    private val isDarkTheme: Boolean,
    private val activity: MainActivity
) {
    fun run() {
        // The listener is also invoked right away for the current destination
        navController.addOnDestinationChangedListener(DestinationChangeListener(activity))

        // Transparent status bar; icons are dark only when isDarkTheme is false.
        systemUiController.setStatusBarColor(Color.Transparent, !isDarkTheme)
    }
}
