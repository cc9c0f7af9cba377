/*
 * Lays out the configuration form: a heading, a section that opens the app picker, a section that
 * opens the duration dialog, and a full-width continue button. State flows down from uiState and
 * configuration. The only writes are the builder's selecting-apps flag, dialogVisible and the
 * caller's onContinue.
 */
package app.commitment.usage

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.offset
import androidx.compose.foundation.layout.padding
import androidx.compose.material.Button
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import io.discipline.app.data.model.AppUsageIncreaseConfiguration
import appselect.AppInfo
import app.dialog.ExpandableSection

@Composable
fun IncreaseConfigContent(
    onContinue: () -> Unit,
    dialogVisible: MutableState<Boolean>,
    viewModel: AppUsageIncreaseConfigBuilder,
    selectedApp: AppInfo?,
    uiState: State<AppUsageIncreaseUiState>,
    configuration: AppUsageIncreaseConfiguration
) {
    Column(modifier = Modifier.fillMaxSize().padding(horizontal = 20.dp)) {
        // Weight 1f gives this column all the height the button leaves free, which keeps the
        // button pinned at the bottom; the -20dp offset lifts the centered content slightly.
        Column(
            modifier = Modifier.weight(1f).offset(y = (-20).dp),
            verticalArrangement = Arrangement.Center,
            horizontalAlignment = Alignment.CenterHorizontally
        ) {
            Text(
                text = "Commit to increasing app usage",
                color = MaterialTheme.colors.onBackground.copy(alpha = 0.7f),
                textAlign = TextAlign.Center,
                style = MaterialTheme.typography.subtitle1
            )
            // 40dp separates the heading from the two input sections, while only 10dp separates
            // the sections from each other.
            Spacer(modifier = Modifier.height(40.dp))
            // Sets the builder's selecting-apps flag; AppSelectionHandler sets it back to false
            // after a pick.
            ExpandableSection(
                onClick = { viewModel.setSelectingApps(true) }
            ) { interactionSource ->
                AppPickerContent(selectedApp = selectedApp, uiState = uiState, interactionSource = interactionSource)
            }
            Spacer(modifier = Modifier.height(10.dp))
            // Shows the duration dialog; DurationChangeHandler sets dialogVisible back to false
            // once a duration is chosen.
            ExpandableSection(
                onClick = { dialogVisible.value = true }
            ) { interactionSource ->
                ConfigSummaryContent(configuration = configuration, interactionSource = interactionSource)
            }
        }
        // Enabled only while the UI state reports valid.
        Button(
            onClick = { onContinue() },
            modifier = Modifier.fillMaxWidth().padding(vertical = 20.dp),
            enabled = uiState.value.valid,
            content = continueButton
        )
    }
}
