/*
 * Reconciles purchased items in a billing update with stored commitments. A matching inactive
 * commitment is consumed and then activated. A non-restored purchase with no commitment triggers a
 * server refund call. Items not in the PURCHASED state are skipped.
 */
package app.ui.main

import app.auth.PurchaseUpdate
import com.android.billingclient.api.Purchase
import io.discipline.app.data.model.CommitmentStatus
import io.discipline.app.ui.MainActivity
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.tasks.await

class PurchaseUpdateCollector(private val activity: MainActivity) : FlowCollector<PurchaseUpdate> {
    override suspend fun emit(value: PurchaseUpdate) {
        value.purchases.forEach { purchase ->
            if (purchase.purchaseState != Purchase.PurchaseState.PURCHASED) {
                return@forEach
            }

            val commitment = activity.commitmentRepository.whereOrderId(
                purchase.orderId!!
            )

            // An active commitment, or a restored purchase with no commitment, takes no action.
            if (commitment != null && commitment.status == CommitmentStatus.Inactive) {
                // Activation runs only after consumption succeeds, so a failed consume leaves the
                // commitment inactive.
                activity.billingHelper.consumeWithRetry(purchase).onSuccess {
                    activity.commitmentRepository.update(commitment.copy(status = CommitmentStatus.Active))
                }
            } else if (commitment == null && !value.isRestored) {
                try {
                    activity.functions.getHttpsCallable("applyOrderRefund")
                        .call(mapOf("orderId" to purchase.orderId))
                        .await()
                } catch (exception: Exception) {
                    // The refund failure is recorded and swallowed, so the remaining purchases are
                    // still processed.
                    activity.crashlytics.recordException(exception)
                }
            }
        }
    }
}
