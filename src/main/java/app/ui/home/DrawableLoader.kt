/*
 * Loads an app icon for one package into a Compose state, and sets a failure flag when no drawable
 * comes back.
 */
package app.ui.home

import android.content.Context
import android.graphics.drawable.Drawable
import androidx.compose.runtime.MutableState

class DrawableLoader(
    private val packageName: String,
    private val context: Context,
    private val drawable: MutableState<Drawable?>,
    private val loadFailed: MutableState<Boolean>
) : Function1<Any, Unit> {
    override fun invoke(state: Any) {
        drawable.value =
            loadAppIcon(context, packageName)

        // The flag is only ever set here and never cleared.
        if (drawable.value == null) {
            loadFailed.value = true
        }
    }
}
