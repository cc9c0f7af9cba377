/*
 * Declares how status and navigation bar colours are set, with each colour given as a packed Long
 * and with a transform for light content; setBarColors applies one colour to both bars, status bar
 * first.
 */
package app.ui.systembar

import androidx.compose.ui.graphics.Color

interface SystemBarColors {
    fun setStatusBarColor(color: Long, darkIcons: Boolean, transformColorForLightContent: (Color) -> Color)

    fun setNavigationBarColor(
        color: Long, darkIcons: Boolean,
        navigationBarContrastEnforced: Boolean,
        transformColorForLightContent: (Color) -> Color
    )

    fun setBarColors(
        color: Long, darkIcons: Boolean,
        navigationBarContrastEnforced: Boolean,
        transformColorForLightContent: (Color) -> Color
    ) {
        setStatusBarColor(color, darkIcons, transformColorForLightContent)
        setNavigationBarColor(color, darkIcons, navigationBarContrastEnforced, transformColorForLightContent)
    }
}
