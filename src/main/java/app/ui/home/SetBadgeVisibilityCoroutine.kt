package app.ui.home

import androidx.lifecycle.viewModelScope
import io.discipline.app.ui.screens.home.HomeViewModel
import kotlinx.coroutines.TimeoutCancellationException
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch
import kotlinx.coroutines.withTimeout

/**
 * Initializes the badge visibility state from persisted settings,
 * waiting up to five seconds for the home state to finish loading.
 */
fun HomeViewModel.setBadgeVisibility() {
    viewModelScope.launch {
        try {
            // Suspends until isLoaded becomes true. After five seconds it gives up waiting and
            // proceeds anyway.
            withTimeout(5_000L) {
                mutableState.first { it.isLoaded }
            }
        } catch (e: TimeoutCancellationException) {
            // Continue with whatever state has loaded so far
        }
        val isSeen = settingRepository.getHasSeenGuestProfileBadge()
        // Shown only for a guest user who hasn't seen it and has at least one commitment. A null
        // user hides it.
        mutableState.update { currentState ->
            currentState.copy(
                showProfileBadge = user?.isGuest == true
                        && !isSeen
                        && mutableState.value.commitments.isNotEmpty()
            )
        }
    }
}
