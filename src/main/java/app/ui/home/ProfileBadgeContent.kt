package app.ui.home

import androidx.compose.foundation.layout.BoxScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.State
import androidx.compose.material3.Badge
import androidx.compose.material3.ExperimentalMaterial3Api

class ProfileBadgeContent(
    private val uiState: State<HomeUiState>
) {
    @OptIn(ExperimentalMaterial3Api::class)
    @Composable
    operator fun invoke(scope: BoxScope) {
        // The badge is drawn only while showProfileBadge is true; otherwise the badge slot stays empty.
        if (uiState.value.showProfileBadge) Badge()
    }
}
