/*
 * Switches a commitment screen body between the deposit status card and the full details view,
 * driven by a DepositStep state held outside this class.
 */
package app.ui.commitment

import android.content.Context
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import io.discipline.app.data.model.Commitment
import io.discipline.app.ui.screens.view_commitment.CommitmentViewModel

class CommitmentContent(
    private val commitment: Commitment?,
    private val viewModel: CommitmentViewModel,
    private val context: Context,
    private val contentState: MutableState<DepositStep>
) {
    @Composable
    operator fun invoke() {
        // Any step other than DEPOSIT_INFO shows the details view; both branches need a non-null
        // commitment, since !! throws otherwise.
        if (contentState.value == DepositStep.DEPOSIT_INFO) {
            DepositStatusCard(commitment!!)
        } else {
            CommitmentDetails(commitment!!, viewModel, context)
        }
    }
}
