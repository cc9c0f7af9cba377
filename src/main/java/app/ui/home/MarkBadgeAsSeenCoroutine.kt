package app.ui.home

import androidx.lifecycle.viewModelScope
import io.discipline.app.ui.screens.home.HomeViewModel
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch

/**
 * Marks the profile badge as seen asynchronously and hides it.
 */
fun HomeViewModel.markBadgeAsSeen() {
    viewModelScope.launch {
        // The setting is written before the state changes, so if the write throws the badge stays
        // visible.
        settingRepository.setHasSeenGuestProfileBadge()
        mutableState.update { it.copy(showProfileBadge = false) }
    }
}
