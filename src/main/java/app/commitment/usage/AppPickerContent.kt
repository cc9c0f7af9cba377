/*
 * Renders the app choice as a disabled, read-only outlined field. Its interaction source comes
 * from the caller, and in IncreaseConfigContent that caller is the enclosing section whose onClick
 * opens the picker. The field shows the picked app's name and, once an app is picked, that app's
 * icon drawn from its drawable as a round 25dp image.
 */
package app.commitment.usage

import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.runtime.Composable
import androidx.compose.runtime.State
import io.discipline.app.R
import appselect.AppInfo
import androidx.compose.ui.res.stringResource
import app.dialog.OutlinedTextField
import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.unit.dp
import com.google.accompanist.drawablepainter.rememberDrawablePainter

/**
 * Read-only field showing the selected app, with the app's icon once one is chosen.
 */
@Composable
fun AppPickerContent(
    selectedApp: AppInfo?,
    uiState: State<AppUsageIncreaseUiState>,
    interactionSource: MutableInteractionSource
) {
    // With no app picked the text is empty, and the trailing-icon lambda is built only when
    // selectedApp is non-null, so AppIcon never receives null; the error text comes straight from
    // the UI state.
    OutlinedTextField(
        value = selectedApp?.name ?: "",
        label = stringResource(R.string.config_choose_app),
        errorMessage = uiState.value.error,
        readOnly = true,
        interactionSource = interactionSource,
        enabled = false,
        trailingIcon = if (selectedApp == null) null else { { AppIcon(app = selectedApp) } },
        placeholder = downArrowIcon,
        singleLine = true
    )
}

/** The app's icon, small and round. */
@Composable
private fun AppIcon(app: AppInfo) =
    Image(rememberDrawablePainter(app.icon), app.name, Modifier.size(25.dp).clip(CircleShape))
