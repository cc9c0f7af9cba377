/*
 * Read-only outlined text field that shows the form's end date as year-month-day with 12-hour
 * time, a calendar trailing icon, and any "endDate" validation error from the form state.
 */
package app.ui.commitment2

import androidx.compose.runtime.Composable
import androidx.compose.runtime.State
import androidx.compose.ui.res.stringResource
import java.time.format.DateTimeFormatter
import app.dialog.OutlinedTextField
import io.discipline.app.R
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.DateRange
import androidx.compose.material3.Icon

@Composable
fun EndingDateField(formState: State<AddCommitmentUiState>, interactionSource: MutableInteractionSource) {
    OutlinedTextField(
        value = formState.value.endDate?.format(DateTimeFormatter.ofPattern("yyyy-MM-dd h:mm a")) ?: "",
        label = if (formState.value.endDate == null) stringResource(R.string.config_ending_date) else "",
        errorMessage = formState.value.errors?.get("endDate"),
        readOnly = true,
        interactionSource = interactionSource,
        trailingIcon = { Icon(Icons.Filled.DateRange, contentDescription = null) },
    )
}
