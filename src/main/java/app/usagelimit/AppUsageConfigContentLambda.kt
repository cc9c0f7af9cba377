/*
 * Lays out the configuration form: a centred title, an outlined Apps card with the chosen icons,
 * an optional error line, an advanced-options button, and a commit button pinned to the bottom. It
 * reads uiState for the apps, the error and the valid flag, and writes back only through
 * callbacks. A card tap calls builder.setSelectingApps(true), the advanced button sets
 * screenTarget to SETTINGS and then shows sheetState in scope, and the bottom button calls
 * onCommit.
 */
package app.usagelimit

import androidx.compose.foundation.BorderStroke
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.interaction.collectIsPressedAsState
import androidx.compose.foundation.isSystemInDarkTheme
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.offset
import androidx.compose.foundation.layout.padding
import androidx.compose.material.Card
import androidx.compose.material.ExperimentalMaterialApi
import androidx.compose.material.ModalBottomSheetState
import androidx.compose.material3.Button
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.alpha
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

@OptIn(ExperimentalMaterialApi::class)
class AppUsageConfigContentLambda(
    val onCommit: () -> Unit,
    stateFlags: Int,
    val builder: AppUsageLimitConfigBuilder,
    val uiState: State<AppUsageLimitCommitmentUiState>,
    val scope: CoroutineScope,
    val screenTarget: MutableState<ScreenTarget?>,
    val sheetState: ModalBottomSheetState
) : @Composable () -> Unit {

    @Composable
    override fun invoke() {
        // The same 20 dp is the commit button's vertical padding.
        Column(Modifier.fillMaxSize().padding(horizontal = 20.dp)) {
            // weight(1f) gives this column all the height left after the commit button, so the
            // title and card are centred in the space above it.
            Column(
                Modifier.weight(1f),
                verticalArrangement = Arrangement.Center,
                horizontalAlignment = Alignment.CenterHorizontally
            ) {
                Text(
                    "Commit to stop using apps",
                    color = MaterialTheme.colorScheme.onSurface.copy(alpha = 0.7f),
                    textAlign = TextAlign.Center,
                    style = MaterialTheme.typography.titleLarge
                )
                Spacer(Modifier.height(50.dp))
                Box {
                    // isPressed comes from the card's own interaction source, so taps on the card
                    // dim both the card and its icons.
                    val interactionSource = remember { MutableInteractionSource() }
                    // The click below uses this source with no indication, so there is no ripple
                    // and the alpha changes are the only press feedback. While pressed, the card
                    // is at 0.8 and the icon row inside it at 0.7, so the icons show at 0.8 × 0.7
                    // = 0.56.
                    val isPressed = interactionSource.collectIsPressedAsState()
                    // The border is stronger in dark theme: 80% of onSurface, against 60% in light
                    // theme.
                    val borderColor = MaterialTheme.colorScheme.onSurface.copy(alpha = if (isSystemInDarkTheme()) 0.8f else 0.6f)
                    // A tap on the card reopens the app picker.
                    Card(
                        Modifier
                            .clickable(interactionSource, null) { builder.setSelectingApps(true) }
                            .alpha(if (!isPressed.value) 1.0f else 0.8f),
                        shape = MaterialTheme.shapes.medium,
                        backgroundColor = Color.Transparent,
                        border = BorderStroke(1.dp, borderColor),
                    ) { AppIconsCardContent(isPressed, uiState)() }
                    // Drawn after the card in the Box, so it sits on top. The offset of 10 dp
                    // right and 12 dp up places it across the card's top border, and its
                    // background fill hides the border line behind the text.
                    Text(
                        "Apps",
                        Modifier.offset(10.dp, (-12).dp).background(MaterialTheme.colorScheme.background).padding(horizontal = 5.dp, vertical = 1.dp),
                        style = MaterialTheme.typography.labelSmall
                    )
                }
                // The spacer and error text exist only while there is an error.
                if (uiState.value.error != null) {
                    Spacer(Modifier.height(10.dp))
                    // Only reached after the null check on the same state value, which is what the
                    // !! relies on.
                    Text(
                        uiState.value.error!!,
                        Modifier.padding(horizontal = 10.dp),
                        color = MaterialTheme.colorScheme.error,
                        style = MaterialTheme.typography.labelSmall
                    )
                }
                // This gap stays whether or not an error is shown, so the advanced button moves
                // down by 10 dp plus the error text when one appears.
                Spacer(Modifier.height(10.dp))
                // SETTINGS is set before show() is launched, so the new target is in place before
                // the sheet opens. show() suspends, hence the coroutine in scope.
                Row(horizontalArrangement = Arrangement.Center) {
                    // Opens the advanced options in the bottom sheet.
                    TextButton(
                        onClick = {
                            screenTarget.value = ScreenTarget.SETTINGS
                            scope.launch { sheetState.show() }
                        },
                        content = AppUsageLimitComposables.textAdvancedOptionsButtonContent
                    )
                }
            }
            // valid is read from uiState.value each time this runs, so the button follows the
            // latest state.
            Button(
                onClick = onCommit,
                modifier = Modifier.fillMaxWidth().padding(vertical = 20.dp),
                enabled = uiState.value.valid,
                content = AppUsageLimitComposables.buttonContinueContent
            )
        }
    }
}
