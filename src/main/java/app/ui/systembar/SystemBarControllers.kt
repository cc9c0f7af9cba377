/*
 * Supplies a WindowSystemBarController remembered across recompositions. It takes the window from
 * the view's parent when that parent is a dialog window provider. Otherwise it unwraps the view's
 * context down to an Activity.
 */
package app.ui.systembar

import android.app.Activity
import android.content.Context
import android.content.ContextWrapper
import android.view.Window
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.compositeOver
import androidx.compose.ui.platform.LocalView
import androidx.compose.ui.window.DialogWindowProvider
import e1.f_2

object SystemBarControllers {
    private val scrimColor = Color(0f, 0f, 0f, 0.3f, f_2.c)

    private object ScrimBlender : (Color) -> Color {
        override fun invoke(darkBackground: Color): Color {
            // Draws the 30%-alpha black scrim over the given colour, so the result is that colour
            // darkened.
            return scrimColor.compositeOver(darkBackground)
        }
    }

    private val scrimBlender: (Color) -> Color = ScrimBlender

    @Composable
    fun rememberSystemBarController(): WindowSystemBarController {
        val window = (LocalView.current.parent as? DialogWindowProvider)?.window
            ?: LocalView.current.context.findWindow()

        val view = LocalView.current

        // A new controller is built only when the view or window changes; with a null window the
        // controller still exists, but its setters change no window.
        return remember(view, window) {
            WindowSystemBarController(view, window)
        }
    }

    // unwrap any context wrappers to the underlying Activity context
    private tailrec fun Context.findWindow(): Window? = when (this) {
        is Activity -> window
        is ContextWrapper -> baseContext.findWindow()
        else -> null
    }
}
