/*
 * Wraps a Play Billing client so that one-off in-app products can be bought and consumed from
 * coroutines. Billing callbacks are turned into two shared flows. Connection response codes go
 * into a replaying flow, which keepConnected feeds to a collector and requireConnectedClient waits
 * on. Purchase updates go into a second flow, which makePurchase collects until it sees the
 * outcome of its own flow. keepConnected should be running before purchases start, because product
 * queries wait for an OK connection code and fail with TimeoutException after five seconds.
 */
package app.auth

import android.app.Activity
import android.content.Context
import android.util.Log
import com.android.billingclient.api.BillingClient
import com.android.billingclient.api.BillingClient.ProductType
import com.android.billingclient.api.BillingClientStateListener
import com.android.billingclient.api.BillingFlowParams
import com.android.billingclient.api.BillingFlowParams.ProductDetailsParams
import com.android.billingclient.api.BillingResult
import com.android.billingclient.api.ConsumeParams
import com.android.billingclient.api.ProductDetails
import com.android.billingclient.api.Purchase
import com.android.billingclient.api.PurchasesUpdatedListener
import com.android.billingclient.api.QueryProductDetailsParams
import com.android.billingclient.api.QueryPurchasesParams
import com.android.billingclient.api.consumePurchase
import com.android.billingclient.api.queryProductDetails
import com.android.billingclient.api.queryPurchasesAsync
import java.util.UUID
import java.util.concurrent.TimeoutException
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.ExperimentalCoroutinesApi
import kotlinx.coroutines.Job
import kotlinx.coroutines.TimeoutCancellationException
import kotlinx.coroutines.channels.BufferOverflow
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.collect
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.flow.transformWhile
import kotlinx.coroutines.withTimeout
import org.json.JSONObject

/**
 * Acts as both the purchase listener and the setup listener of its own client, so every callback
 * arrives in the two flows below.
 */
class BillingHelper(context: Context) : PurchasesUpdatedListener, BillingClientStateListener {
    /**
     * Its child jobs are cancelled when keepConnected finishes.
     */
    private val scope = CoroutineScope(Dispatchers.IO)
    val billingClient = BillingClient.newBuilder(context)
        .enablePendingPurchases()
        .setListener(this)
        .build()
    /**
     * Keyed by product id and only ever filled with non-null details, so each product is queried
     * at most once unless the query fails.
     */
    private val productDetailsCache = mutableMapOf<String, ProductDetails>()
    var retryCount = 0

    /**
     * replay = 1 keeps only the latest response code, so a waiter that subscribes after a
     * successful setup still sees OK at once.
     */
    private val connectionAttempts = MutableSharedFlow<Int>(
        replay = 1,
        onBufferOverflow = BufferOverflow.DROP_OLDEST
    )

    /**
     * With no replay, an update emitted while nobody collects is not kept, and tryEmit returns
     * false rather than suspending when the single buffer slot is full.
     */
    private val purchaseEvents = MutableSharedFlow<PurchaseUpdate>(extraBufferCapacity = 1)
    val purchaseFlow = purchaseEvents

    override fun onBillingSetupFinished(result: BillingResult) {
        connectionAttempts.tryEmit(result.responseCode)
    }

    /**
     * A null purchase list becomes empty, so collectors never need a null check.
     */
    override fun onPurchasesUpdated(billingResult: BillingResult, purchases: MutableList<Purchase>?) {
        purchaseEvents.tryEmit(
            PurchaseUpdate(
                purchases = purchases ?: emptyList(),
                billingResult = billingResult,
                trackPendingProducts = true
            )
        )
    }

    /**
     * Publishes SERVICE_DISCONNECTED in the same stream as setup results, so the connection
     * collector reacts to drops as it does to failed setups.
     */
    override fun onBillingServiceDisconnected() {
        connectionAttempts.tryEmit(BillingClient.BillingResponseCode.SERVICE_DISCONNECTED)
    }

    /**
     * Returns a failure for a query or launch error, and null when the details lookup succeeds
     * without details. TimeoutException from the connection wait is not caught here. Otherwise it
     * suspends until an update for this launch settles the outcome.
     */
    @OptIn(ExperimentalCoroutinesApi::class)
    // Needs experimental API for `transformWhile`.
    suspend fun makePurchase(activity: Activity, documentId: String): Result<PurchaseInfo>? {
        // Trigger the Google Play billing flow.
        val productDetails = getProductDetails(documentId, ProductType.INAPP).getOrElse {
            return Result.failure(it)
        } ?: return null
        val productDetailsParams =
            ProductDetailsParams.newBuilder()
                .setProductDetails(productDetails)
                .build()
        // A fresh random id tags this launch, so the update for this purchase can be told apart
        // from updates for other purchases.
        val obfuscatedId = UUID.randomUUID().toString()
        val billingFlowsParams =
            BillingFlowParams.newBuilder()
                .setProductDetailsParamsList(listOf(productDetailsParams))
                .setObfuscatedAccountId(obfuscatedId)
                .build()
        // A non-OK launch result means no purchase screen was shown, so the method returns before
        // it starts waiting on the flow.
        val result = billingClient.launchBillingFlow(activity, billingFlowsParams)
        if (result.responseCode != BillingClient.BillingResponseCode.OK) {
            return Result.failure(Exception(result.debugMessage))
        }
        var finalResult: Result<PurchaseInfo>? = null
        // Collection starts only after launchBillingFlow returns. Returning true keeps listening
        // and returning false ends collect() with finalResult already set.
        purchaseFlow.transformWhile<PurchaseUpdate, Unit> { update ->
            when (val code = update.billingResult.responseCode) {
                BillingClient.BillingResponseCode.OK -> {
                    // An OK update without a purchase tagged with this launch's id is skipped, and
                    // waiting continues.
                    val purchase =
                        update.purchases.firstOrNull { it.accountIdentifiers?.obfuscatedAccountId == obfuscatedId }
                            ?: return@transformWhile true
                    val purchaseState = purchase.purchaseState
                    // A pending purchase is reported at once and not consumed, because it is not
                    // yet paid.
                    if (purchaseState == Purchase.PurchaseState.PENDING) {
                        finalResult = Result.success(PurchaseInfo(purchase, isPending = true, isCanceled = false))
                        return@transformWhile false
                    }
                    // If every consume attempt fails, the result is still a success, but it is
                    // marked pending so the caller treats it as unfinished.
                    val consumeResult = consumeWithRetry(purchase)
                    finalResult = consumeResult.fold(
                        onSuccess = { Result.success(PurchaseInfo(purchase, isPending = false, isCanceled = false)) }, // Consumption successful
                        onFailure = { Result.success(PurchaseInfo(purchase, isPending = true, isCanceled = false)) } // Consumption failed
                    )
                    return@transformWhile false
                }

                // A cancellation is a success with no purchase, not an error.
                BillingClient.BillingResponseCode.USER_CANCELED -> {
                    finalResult = Result.success(PurchaseInfo(null, isPending = false, isCanceled = true))
                    return@transformWhile false
                }

                else -> {
                    // Any other code, such as an error or a disconnect during the flow, ends the
                    // wait with the debug message as the failure.
                    finalResult = Result.failure(Exception(update.billingResult.debugMessage))
                    return@transformWhile false
                }
            }
        }.collect()
        return finalResult
    }

    /**
     * Republishes owned purchases into the same flow as live updates, but with
     * trackPendingProducts false. An empty list emits nothing, and a failed query is only logged.
     */
    suspend fun queryActivePurchases() {
        val params = QueryPurchasesParams.newBuilder()
            .setProductType(ProductType.INAPP)
            .build()
        val result = billingClient.queryPurchasesAsync(params)
        if (result.billingResult.responseCode == BillingClient.BillingResponseCode.OK) {
            if (result.purchasesList.isNotEmpty()) {
                purchaseEvents.tryEmit(
                    PurchaseUpdate(
                        purchases = result.purchasesList,
                        billingResult = result.billingResult,
                        trackPendingProducts = false
                    )
                )
            }
        } else {
            val messages = arrayOf<Any?>(
                "Unable to query active purchases. ${result.billingResult.debugMessage}",
                logTag()
            )
            Log.i("# default_app_logger", messages.joinToString(", ", "[", "]") { it.toString() })
        }
    }

    /**
     * Makes at most four consume attempts, waiting 350 ms after each failed one, including the
     * last. The worst case is 4 calls and 1400 ms of delay. consumeResult is non-null at the end
     * because repeat runs at least once.
     */
    suspend fun consumeWithRetry(purchase: Purchase): Result<Int> {
        // Attempt to consume the purchase with retries
        var consumeResult: BillingResult? = null
        repeat(4) {
            val attemptResult = consumePurchase(purchase)
            consumeResult = attemptResult
            if (attemptResult.responseCode == BillingClient.BillingResponseCode.OK) {
                return Result.success(attemptResult.responseCode)
            } else {
                delay(350)
            }
        }
        return Result.failure(Exception(consumeResult!!.debugMessage))
    }

    /**
     * The seeded SERVICE_DISCONNECTED code gives the collector a first value to act on. This call
     * suspends for as long as collection runs.
     */
    suspend fun keepConnected() {
        connectionAttempts.tryEmit(BillingClient.BillingResponseCode.SERVICE_DISCONNECTED)
        try {
            connectionAttempts.collect(BillingConnectionCollector(this@BillingHelper))
        } finally {
            // On exit, normal or cancelled, scope children are cancelled before the connection is
            // closed.
            scope.coroutineContext[Job]?.children?.forEach { it.cancel() }
            billingClient.endConnection()
        }
    }

    private suspend fun consumePurchase(purchase: Purchase): BillingResult {
        val purchaseJson = JSONObject(purchase.originalJson)
        // Reads the token under "token" and falls back to "purchaseToken" when that key is absent.
        val purchaseToken = purchaseJson.optString("token", purchaseJson.optString("purchaseToken"))
        val params =
            ConsumeParams.newBuilder()
                .setPurchaseToken(purchaseToken)
                .build()
        return billingClient.consumePurchase(params).billingResult
    }

    /**
     * Retrieves details about a product from Google Billing.
     *
     * If the product details are already cached, they are returned.
     * Otherwise, the product details are queried from Google Play Billing,
     * and the result is cached before being returned.
     *
     * @param documentId The id of the product to query.
     * @param productType The type of product to query (e.g., in-app purchase or subscription).
     * @return A [Result] object containing either the [ProductDetails] of the product if the query succeeded,
     *         or a [Result.failure] containing an [Exception] if the query failed or no product details were found.
     * @throws TimeoutException If the billing client does not connect in time.
     */
    private suspend fun getProductDetails(
        documentId: String,
        @ProductType productType: String,
    ): Result<ProductDetails?> {
        // The cache is checked before waiting on the connection, so a cached product needs no
        // connected client.
        if (productDetailsCache.contains(documentId)) {
            return Result.success(productDetailsCache[documentId])
        }
        requireConnectedClient()
        val product =
            QueryProductDetailsParams.Product.newBuilder()
                .setProductId(documentId)
                .setProductType(productType)
                .build()
        val createQueryProductDetailsParams = listOf(product)
        val productParams =
            QueryProductDetailsParams.newBuilder()
                .setProductList(createQueryProductDetailsParams)
                .build()
        // Leverage queryProductDetails Kotlin extension function
        val productDetailsResponse = billingClient.queryProductDetails(productParams)
        if (productDetailsResponse.billingResult.responseCode != BillingClient.BillingResponseCode.OK) {
            return Result.failure(Exception("Error getting product details ${productDetailsResponse.billingResult}"))
        }
        // Process the result.
        val productDetailsList = productDetailsResponse.productDetailsList
        if (!productDetailsList.isNullOrEmpty()) {
            // Only the first details entry is used and cached. Entries after it are ignored.
            val result = productDetailsList[0]
            productDetailsCache[documentId] = result
            return Result.success(result)
        } else {
            return Result.failure(Exception("No product details found for $documentId"))
        }
    }

    /**
     * Waits up to 5000 ms for an OK connection code. Because of replay, an OK received earlier
     * satisfies it at once, while a latest code of SERVICE_DISCONNECTED makes it wait for a fresh
     * OK.
     */
    private suspend fun requireConnectedClient() {
        try {
            withTimeout(TIMEOUT_TIME_MS) {
                connectionAttempts.first { it == BillingClient.BillingResponseCode.OK }
            }
        } catch (e: TimeoutCancellationException) {
            // Converts the coroutine timeout into a plain TimeoutException, so callers don't
            // mistake it for cancellation.
            throw TimeoutException("Failed to establish connection with billing client after waiting $TIMEOUT_TIME_MS ms")
        }
    }

    companion object {
        private const val TIMEOUT_TIME_MS = 5000L
    }
}
