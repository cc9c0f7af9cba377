/*
 * Draws the home header row, with the commitments title on the left and a profile button on the
 * right whose badge follows uiState. Tapping the button first tells the view model the badge was
 * seen, then runs the caller's click callback. The profile icon is the shared singleton lambda,
 * invoked with the BadgedBox scope.
 */
package app.ui.home

import androidx.compose.runtime.Composable
import androidx.compose.runtime.State
import androidx.compose.material3.BadgedBox
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.IconButton
import androidx.compose.material3.Text
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.ui.Alignment
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.Modifier
import io.discipline.app.R
import io.discipline.app.ui.screens.home.HomeViewModel
import app.compose.Typography

class HomeHeader(private val viewModel: HomeViewModel,
private val onClick: () -> Unit,
private val uiState: State<HomeUiState>
) {
    @OptIn(ExperimentalMaterial3Api::class)
    @Composable
    operator fun invoke() {
        // SpaceBetween pushes the title and the button to opposite ends of the full-width row.
        Row(
            modifier = Modifier
                .fillMaxWidth()
                .padding(horizontal = 5.dp, vertical = 15.dp),
            horizontalArrangement = Arrangement.SpaceBetween,
            verticalAlignment = Alignment.CenterVertically
        ) {
            Text(
                text = stringResource(R.string.home_your_commits),
                fontWeight = FontWeight.Bold,
                style = Typography.titleMedium
            )

            // The view model is told the badge was seen before onClick runs, whatever onClick then
            // does.
            IconButton(onClick = { viewModel.markBadgeAsSeen(); onClick() }) {
                // The badge lambda runs inside BadgedBox and reads uiState there, so a change to
                // showProfileBadge recomposes only the badge.
                BadgedBox(badge = { ProfileBadgeContent(uiState)(this) }) {
                    HomeComposableSingletons.profileIcon(this)
                }
            }
        }
    }
}
