package app.auth

import com.android.billingclient.api.BillingResult
import com.android.billingclient.api.Purchase

/**
 * Purchases reported by Play Billing. trackPendingProducts, read as isRestored, is true for those the
 * user has just made, whose commitment the deposit flow saves, and false for purchases found on
 * connecting: only these are refunded when no commitment has their order.
 */
data class PurchaseUpdate(val purchases: List<Purchase>, val billingResult: BillingResult, val trackPendingProducts: Boolean) {
    val isRestored get() = trackPendingProducts
}
