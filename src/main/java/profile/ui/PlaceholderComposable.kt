/*
 * Empty composable for slots that must be filled, called as PlaceholderComposable().
 */
package profile.ui

import androidx.compose.runtime.Composable

object PlaceholderComposable {
    @Composable
    operator fun invoke() {
        // Renders nothing.
    }
}
