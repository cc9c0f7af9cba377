/*
 * Lets the user pick a deposit amount from 0 to 100 with a slider, shows it as whole dollars, and
 * writes each change straight into the view model's state flow. The label and the slider position
 * both read the same depositAmount, so they move together once the state updates.
 */
package app.ui.commitment2

import androidx.compose.animation.AnimatedVisibility
import androidx.compose.foundation.layout.Column
import androidx.compose.material3.Button
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Slider
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.State
import io.discipline.app.ui.screens.add_commitment.AddCommitmentViewModel
import kotlinx.coroutines.flow.update
import unnamed.Label

@Composable
fun DepositAmountSlider(
    viewModel: AddCommitmentViewModel,
    amountState: State<AddCommitmentUiState>,
    onConfirm: () -> Unit,
) {
    Column {
        Label("Deposit Amount")
        Text(
            "How much would you like to deposit?",
            style = MaterialTheme.typography.titleSmall
        )
        // toInt truncates, so 42.9 is shown as $42.
        Text(
            "\$" + amountState.value.depositAmount.toInt(),
            style = MaterialTheme.typography.titleLarge
        )
        // Each slider move copies the whole state with only the new amount, and update retries if
        // the flow changed at the same time.
        val onAmountChanged = { value: Float ->
            viewModel.mutableState.update { state ->
                state.copy(depositAmount = value)
            }
        }
        Slider(
            value = amountState.value.depositAmount,
            onValueChange = onAmountChanged,
            valueRange = 0f..100f
        )
        // The confirm button is only offered while no recipient is chosen
        AnimatedVisibility(visible = amountState.value.depositRecipient.isEmpty) {
            ContinueButton(onClick = onConfirm)
        }
    }
}
