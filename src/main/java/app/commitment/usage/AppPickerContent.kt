package app.commitment.usage

import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.runtime.Composable
import androidx.compose.runtime.State
import io.discipline.app.R
import appselect.AppInfo
import androidx.compose.ui.res.stringResource
import components.OutlinedTextField

/**
 * Read-only field showing the selected app, with the app's icon once one is chosen.
 */
@Composable
fun AppPickerContent(
    selectedApp: AppInfo?,
    uiState: State<AppUsageIncreaseUiState>,
    interactionSource: MutableInteractionSource
) {
    // The field is disabled and read-only, so its value changes only through the app selector.
    // With no app chosen, the text is empty and there is no trailing icon.
    OutlinedTextField(
        value = selectedApp?.name ?: "",
        label = stringResource(R.string.config_choose_app),
        errorMessage = uiState.value.appSelectionError,
        readOnly = true,
        interactionSource = interactionSource,
        enabled = false,
        trailingIcon = if (selectedApp == null) null else { { AppIcon(app = selectedApp) } },
        placeholder = AppUsageComposables.downArrowIcon,
        singleLine = true
    )
}
