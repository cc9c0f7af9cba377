package app.auth

import com.android.billingclient.api.BillingResult
import com.android.billingclient.api.Purchase

/**
 * Purchases reported by Play Billing. trackPendingProducts is false for purchases found again on
 * connecting (restored), true for those the user has just made.
 */
data class PurchaseUpdate(val purchases: List<Purchase>, val billingResult: BillingResult, val trackPendingProducts: Boolean) {
    val isRestored get() = !trackPendingProducts
}
