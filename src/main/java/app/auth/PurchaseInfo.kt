/*
 * Holds a billing Purchase, which may be null, with pending and canceled flags that default to
 * false.
 */
package app.auth

import com.android.billingclient.api.Purchase

data class PurchaseInfo(val purchase: Purchase?, val isPending: Boolean = false, val isCanceled: Boolean = false)
