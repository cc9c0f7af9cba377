/*
 * Applies bar colours and icon flags to a window, using f1_2 built from the view and the window
 * when a window exists. Each setter first passes darkIcons to helper.a. Then, for a non-null
 * window, it optionally runs the transform and writes the colour as ARGB.
 */
package app.ui.systembar

import android.view.View
import android.view.Window
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.toArgb
import i3.f1_2

class WindowSystemBarController(
    view: View,
    private val window: Window?
) : SystemBarColors {

    /**
     * Null when there is no window, and then the transform condition below depends on darkIcons
     * alone.
     */
    private val helper = window?.let { f1_2(view, it) }

    override fun setStatusBarColor(color: Long, darkIcons: Boolean, transformColorForLightContent: (Color) -> Color) {
        helper?.a?.e(darkIcons)

        window?.let {
            var statusBarColor = color
            // The transform runs only when dark icons are asked for and either there is no helper
            // or a.c() returns false; the packed Color value goes back into the Long.
            if (darkIcons && (helper == null || !helper.a.c())) {
                // Color(toULong()) reads the Long as packed colour bits and value.toLong() packs
                // the result back, so the bits survive the round trip.
                statusBarColor = transformColorForLightContent(Color(statusBarColor.toULong())).value.toLong()
            }
            window.statusBarColor = Color(statusBarColor.toULong()).toArgb()
        }
    }

    override fun setNavigationBarColor(
        color: Long, darkIcons: Boolean,
        navigationBarContrastEnforced: Boolean,
        transformColorForLightContent: (Color) -> Color
    ) {
        helper?.a?.d(darkIcons)

        // Set whatever darkIcons is, before the colour is written.
        window?.isNavigationBarContrastEnforced = navigationBarContrastEnforced

        window?.let {
            var navigationBarColor = color
            // Same rule as the status bar, except that the helper check uses a.b().
            if (darkIcons && (helper == null || !helper.a.b())) {
                navigationBarColor = transformColorForLightContent(Color(navigationBarColor.toULong())).value.toLong()
            }
            window.navigationBarColor = Color(navigationBarColor.toULong()).toArgb()
        }
    }
}
