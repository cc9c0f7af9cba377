/*
 * Shows a Material3 alert dialog for choosing a reminder offset as a whole number plus one of
 * three time units, and reports the choice to onConfirm as a Reminder. The amount, the text
 * field's value and the unit are remembered state local to the dialog: the text field writes the
 * text and the parsed amount, the radio rows write the unit, and the OK button reads both. Cancel
 * and an outside dismissal call only onDismiss.
 */
package app.ui.commitment2

import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.selection.selectable
import androidx.compose.foundation.selection.selectableGroup
import androidx.compose.foundation.text.KeyboardOptions
import androidx.compose.material3.AlertDialog
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.OutlinedTextField
import androidx.compose.material3.RadioButton
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.focus.FocusRequester
import androidx.compose.ui.focus.focusRequester
import androidx.compose.ui.semantics.Role
import androidx.compose.ui.text.TextRange
import androidx.compose.ui.text.input.KeyboardType
import androidx.compose.ui.text.input.TextFieldValue
import androidx.compose.ui.unit.dp
import io.discipline.app.data.model.Reminder
import java.time.temporal.ChronoUnit
import kotlinx.coroutines.delay

/**
 * Rows are drawn in this map's insertion order: minutes, hours, then days.
 */
val unitLabels = mapOf(
  ChronoUnit.MINUTES to "Minutes",
  ChronoUnit.HOURS to "Hours",
  ChronoUnit.DAYS to "Days"
)

@OptIn(ExperimentalMaterial3Api::class)
@Composable
fun ReminderDialog(
  title: String = "Set Reminder",
  initialAmount: Int? = 0,
  initialUnit: ChronoUnit? = ChronoUnit.MINUTES,
  onDismiss: () -> Unit,
  onConfirm: (Reminder) -> Unit
) {
  val focusRequester = remember { FocusRequester() }
  // A null initialAmount falls back to 15, while the parameter's default gives 0; a null
  // initialUnit falls back to minutes.
  val amount = remember { mutableStateOf(initialAmount ?: 15) }
  val unit = remember { mutableStateOf(initialUnit ?: ChronoUnit.MINUTES) }
  // Seeded once from amount, so a later change to initialAmount does not reset the field while the
  // dialog stays shown.
  val amountText = remember {
    mutableStateOf(TextFieldValue(amount.value.toString()))
  }
  // Focus the amount field shortly after the dialog opens and move the cursor to the end.
  LaunchedEffect(Unit) {
    delay(250)
    focusRequester.requestFocus()
    // Collapsing the selection to the text length puts the cursor after the last digit, so for
    // "15" it sits at index 2 and typing appends.
    amountText.value =
      amountText.value.copy(selection = TextRange(amountText.value.text.length))
  }
  AlertDialog(
    onDismissRequest = onDismiss,
    confirmButton = {
      TextButton(onClick = {
        onConfirm(Reminder(amount.value, unit.value))
      }) {
        Text(text = "OK")
      }
    },
    dismissButton = {
      TextButton(onClick = onDismiss) {
        Text(text = "Cancel")
      }
    },
    title = {
      Text(
        text = title,
        modifier = Modifier.padding(start = 10.dp),
        style = MaterialTheme.typography.titleLarge
      )
    },
    text = {
      Column(Modifier.selectableGroup()) {
        OutlinedTextField(
          modifier = Modifier.focusRequester(focusRequester),
          value = amountText.value,
          onValueChange = { newValue ->
            amountText.value = newValue
            newValue.text.toIntOrNull()?.let { amount.value = it }
          },
          keyboardOptions = KeyboardOptions(keyboardType = KeyboardType.Number)
        )
        Spacer(Modifier.height(10.dp))
        unitLabels.forEach { (key, label) ->
          val selected = unit.value == key
          Row(
            Modifier
              .fillMaxWidth()
              .height(46.dp)
              .selectable(
                selected = selected,
                role = Role.RadioButton,
                onClick = { unit.value = key }
              )
              .padding(horizontal = 16.dp),
            verticalAlignment = Alignment.CenterVertically
          ) {
            RadioButton(
              selected = selected,
              onClick = null
            )
            Text(
              text = "$label ${if (selected) "before" else ""}",
              style = MaterialTheme.typography.bodyLarge,
              modifier = Modifier.padding(start = 16.dp)
            )
          }
        }
      }
    }
  )
}
