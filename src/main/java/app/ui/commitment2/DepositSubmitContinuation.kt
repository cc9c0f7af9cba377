/*
 * Runs the deposit step of adding a commitment. With no positive deposit it submits at once.
 * Otherwise it buys a product through the billing helper and submits only after a non-cancelled
 * purchase. Outcomes reach the screen through shared state: errorState receives any message for
 * the user, and submittingState is set to false on each path that does not submit. The view model
 * state gets the order id and pending flag before submit is called.
 */
package app.ui.commitment2

import android.app.Activity
import android.content.Context
import android.util.Log
import app.analytics.AnalyticsEvent
import app.analytics.AnalyticsTracker
import io.discipline.app.ui.screens.add_commitment.AddCommitmentViewModel
import java.util.concurrent.TimeoutException
import kotlinx.coroutines.flow.update

class DepositSubmitContinuation(
    private val viewModel: AddCommitmentViewModel,
    private val context: Context,
    private val billingClient: app.auth.BillingHelper,
    private val activity: Activity,
    private val amountState: androidx.compose.runtime.State<AddCommitmentUiState>,
    private val errorState: androidx.compose.runtime.MutableState<String?>,
    private val submittingState: androidx.compose.runtime.MutableState<Boolean>
) {
    suspend operator fun invoke() {
        val amount = amountState.value.depositAmount
        if (amount <= 0f) {
            // No deposit — submit directly
            viewModel.submit(context)
        } else {
            val amountInt = amount.toInt()
            // The product id is capped at 100: a deposit of 37.8 gives commitment_37, while 250
            // gives commitment_100.
            val purchaseId = "commitment_${minOf(amountInt, 100)}"

            @Suppress("ktlint")
            val purchaseResult =
                try {
                    billingClient.makePurchase(activity, purchaseId)
                } catch (ex: Exception) {
                    // A timeout gets a fixed connection message. Any other exception shows its own
                    // message, or an empty string if it has none.
                    errorState.value =
                        if (ex is TimeoutException) {
                            "Unable to connect to Google Play Store. Please try again later."
                        } else {
                            ex.message ?: ""
                        }
                    Log.i("# DepositScreen", arrayOf<Any?>(ex.message).joinToString(", ", "[", "]") { it.toString() })
                    // null marks the thrown case, so the branch below only clears the submitting
                    // flag.
                    null
                }

            when (purchaseResult) {
                null -> submittingState.value = false
                else ->
                    purchaseResult
                        .onSuccess { purchaseResponse ->
                            if (purchaseResponse.isCanceled) {
                                // Cancellation is recorded as an analytics event, but it stores no
                                // order id and does not submit.
                                AnalyticsTracker.trackEvent(
                                    viewModel.analyticsReporter,
                                    viewModel.state.value.depositAmount,
                                    AnalyticsEvent.DEPOSIT_CANCELLED
                                )
                                submittingState.value = false
                            } else {
                                // A pending purchase is flagged, then submitted like a completed one
                                if (purchaseResponse.isPending) {
                                    viewModel.state.update { it.copy(depositPaymentPending = true) }
                                }
                                val purchase = purchaseResponse.purchase!!
                                val transactionId = purchase.orderId ?: ""
                                // A missing order id is stored as an empty string, and it is
                                // written to the state before submit is called.
                                viewModel.state.update { it.copy(orderId = transactionId) }
                                AnalyticsTracker.trackEvent(
                                    viewModel.analyticsReporter,
                                    viewModel.state.value.depositAmount,
                                )
                                viewModel.submit(context)
                            }
                        }.onFailure { ex ->
                            submittingState.value = false
                            // On failure the message is shown, or an empty string if the failure
                            // has none.
                            errorState.value = ex.message ?: ""
                        }
            }
        }
    }
}
