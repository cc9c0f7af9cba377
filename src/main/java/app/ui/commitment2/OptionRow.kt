/*
 * Builds the screen for choosing a commitment type and the tappable cards it is made of.
 * CategoryScreen sets up a scaffold whose top bar holds the title and a back button, then hands
 * the padding, a scroll state and the selection callback to CommitmentOptionsContent. OptionRow
 * wraps OptionRowContent in a clickable card of fixed height.
 */
package app.ui.commitment2

import androidx.annotation.DrawableRes
import androidx.compose.foundation.BorderStroke
import androidx.compose.foundation.layout.WindowInsets
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.rememberScrollState
import androidx.compose.material3.CardDefaults
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Scaffold
import androidx.compose.material3.Surface
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import androidx.compose.material3.IconButton
import androidx.compose.material3.TopAppBar
import app.compose.AppTheme.localDarkTheme as LocalDarkTheme
import io.discipline.app.data.model.CommitmentType

@Composable
fun CategoryScreen(
    onBack: () -> Unit,
    onSelect: (CommitmentType) -> Unit
) {
    // The scroll state is remembered here, so the scroll position survives recomposition of the
    // content.
    val scrollState = rememberScrollState()
    // With zero content insets, the scaffold pads the body only for its top bar and not for the
    // system bars.
    Scaffold(
        topBar = { CategoryTopBar(onBack = onBack) },
        contentWindowInsets = WindowInsets(0, 0, 0, 0)
    ) { padding ->
        CommitmentOptionsContent(padding, scrollState, onSelect)
    }
}

/** The type screen's top bar: its title and a back button. */
@OptIn(ExperimentalMaterial3Api::class)
@Composable
private fun CategoryTopBar(onBack: () -> Unit) =
    TopAppBar(title = { NewCommitmentTitle() }, navigationIcon = { IconButton(onClick = onBack) { BackIconContent() } })

@OptIn(ExperimentalMaterial3Api::class)
@Composable
fun OptionRow(
    title: String,
    description: String,
    @DrawableRes icon: Int,
    onClick: () -> Unit
) {
    // Only this flag changes between themes: it sets the border's alpha.
    val darkTheme = LocalDarkTheme.current
    // Passing onClick to Surface makes the whole 120dp card the tap target, so callers need no
    // separate clickable modifier.
    Surface(
        onClick = onClick,
        modifier = Modifier
            .fillMaxWidth()
            .height(120.dp),
        shape = CardDefaults.shape,
        color = MaterialTheme.colorScheme.surfaceVariant.copy(alpha = 0.3f),
        // The border is only visible in the dark theme
        border = BorderStroke(1.dp, MaterialTheme.colorScheme.outline.copy(alpha = if (darkTheme) 0.3f else 0f))
    ) {
        // A zero-alpha border still takes up its 1dp, so the content sits in the same place in
        // both themes.
        OptionRowContent(title, description, icon)
    }
}
