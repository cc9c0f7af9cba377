/*
 * Handles billing connection results: OK queries active purchases, and any other code records a
 * failed attempt on the helper and restarts the connection with the helper as listener.
 */
package app.auth

import android.util.Log
import com.android.billingclient.api.BillingClient
import kotlinx.coroutines.flow.FlowCollector

class BillingConnectionCollector(private val client: BillingHelper) : FlowCollector<Number> {
    override suspend fun emit(value: Number) {
        if (value.toInt() == BillingClient.BillingResponseCode.OK) {
            client.queryActivePurchases()
        } else {
            // The count is raised before the check, so starting from 0 the tenth failure is the
            // first one to log instead of reconnecting.
            client.retryCount += 1
            // Reconnect until the attempt limit is reached, then give up and log.
            if (client.retryCount < 10) {
                client.billingClient.startConnection(client)
            } else {
                Log.e(
                    "# default_app_logger",
                    arrayOf("Unable to connect to billing client", client.logTag())
                        .joinToString(", ", "[", "]") { it.toString() }
                )
            }
        }
    }
}
