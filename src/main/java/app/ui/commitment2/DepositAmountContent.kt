/*
 * Shows a bold, horizontally centred deposit-amount label with the current deposit from the screen
 * state beneath it. The value is read from the State on each recomposition.
 */
package app.ui.commitment2

import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.State
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import io.discipline.app.R

@Composable
fun DepositAmountContent(uiState: State<AddCommitmentUiState>) {
    Column(
        Modifier.fillMaxWidth(),
        horizontalAlignment =
            Alignment.CenterHorizontally
    ) {
        Text(
            text =
                stringResource(R.string.config_deposit_amount),
            fontWeight = FontWeight.Bold,
        )
        Spacer(Modifier.height(5.dp))
        // The first $ is a literal dollar sign. toInt truncates toward zero, so a deposit of 12.9
        // shows as $12.
        Text("$${(uiState.value.depositAmount).toInt()}")
    }
}
