/*
 * Holds the profile screen's state in one StateFlow. On creation it loads the saved theme, then
 * writes the theme back on every later state change, while a separate coroutine copies each user
 * from the repository's flow into the state. setDarkMode and refreshProfile edit the same state,
 * so their changes also reach the persisting collector.
 */
package io.discipline.app.ui.screens.profile

import android.content.Intent
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.analytics.AnalyticsTracker
import app.auth.FirebaseAuthManager
import app.auth.NotificationHelper
import app.compose.ThemeMode
import app.repository.SettingRepository
import app.repository.UserRepository
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.joinAll
import kotlinx.coroutines.launch
import profile.ui.ProfileUiState

class ProfileViewModel(
    private val settingRepository: SettingRepository,
    val userRepository: UserRepository,
    private val notificationHelper: NotificationHelper,
    val analyticsReporter: AnalyticsTracker,
    val authManager: FirebaseAuthManager,
): ViewModel() {

    private val uiState = MutableStateFlow(ProfileUiState())
    val uiStateFlow = uiState.asStateFlow()

    init {
        viewModelScope.launch(Dispatchers.Default) {
            var theme = ThemeMode.AUTO

            // The join makes the stored theme land in the state before the collector starts, so
            // the AUTO default is not saved over it.
            listOf(
                launch {
                    // valueOf throws if the stored string is not a ThemeMode constant name.
                    theme = ThemeMode.valueOf(
                        settingRepository.getSettingValue("theme", defaultValue = theme.toString())
                    )
                },
            ).joinAll()

            uiState.update { it.copy(theme = theme, isLoaded = true) }

            // Persist the theme whenever the state changes.
            launch {
                // A StateFlow replays its current value first, so the loaded theme is saved once
                // at start, and each user update saves the theme again.
                uiStateFlow.collect {
                    settingRepository.updateSetting("theme", it.theme.toString())
                }
            }
        }

        viewModelScope.launch(Dispatchers.Default) {
            userRepository.getUserFlow().collect { user ->
                uiState.update { it.copy(user = user) }
            }
        }
    }

    /** The collector above saves the choice under "theme". */
    fun setDarkMode(mode: ThemeMode) = uiState.update { it.copy(theme = mode) }

    /**
     * Because this suspends, the caller's scope decides the thread and the cancellation.
     */
    suspend fun refreshProfile() {
        userRepository.refreshUser()
        uiState.update { it.copy(user = userRepository.getCurrentUser()) }
    }

    fun createSignInIntent(): Intent = FirebaseAuthManager.createSignInIntent()
}
