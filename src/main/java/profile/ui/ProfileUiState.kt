/*
 * Immutable profile screen state: theme, a loaded flag and an optional user.
 */
package profile.ui

import app.compose.ThemeMode
import io.discipline.app.data.model.User

data class ProfileUiState(
    val theme: ThemeMode = ThemeMode.AUTO,
    val isLoaded: Boolean = false,
    val user: User? = null,
)
