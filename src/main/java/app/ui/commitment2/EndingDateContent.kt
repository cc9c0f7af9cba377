/*
 * Shows an "Ending Date" heading and, only when the form state holds an end date, a 5dp spacer
 * plus that date formatted as month/day/year with a 12-hour clock and AM/PM marker.
 */
package app.ui.commitment2

import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.State
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import java.time.format.DateTimeFormatter

@Composable
fun EndingDateContent(formState: State<AddCommitmentUiState>) {
    Column(modifier = Modifier.fillMaxWidth()) {
        Text(text = "Ending Date", fontWeight = FontWeight.Bold)

        if (formState.value.endDate != null) {
            Spacer(modifier = Modifier.height(5.dp))

            Text(
                text = formState.value.endDate?.format(DateTimeFormatter.ofPattern("MM/dd/yyyy h:mm a")) ?: ""
            )
        }
    }
}
