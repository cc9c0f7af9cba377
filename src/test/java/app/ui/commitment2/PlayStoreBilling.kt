/*
 * A Binder registered with Robolectric so that binding to the Play Store billing intent reaches
 * this object. Constructing it performs the registration. The billing library's calls then land on
 * the overrides: zzl records the product asked about and prices it, zzg records the account id and
 * returns a buy intent, and zzj reports the held orders. pay uses the recorded product and account
 * to build a purchase, which it delivers through ProxyBillingActivity's result. It must be built
 * before the app connects, and pay only works once the app has started ProxyBillingActivity.
 */
package app.ui.commitment2

import android.app.Activity
import android.app.PendingIntent
import android.content.ComponentName
import android.content.Intent
import android.content.IntentFilter
import android.os.Binder
import android.os.Bundle
import com.android.billingclient.api.ProxyBillingActivity
import com.google.android.gms.internal.play_billing.zzaa
import com.google.android.gms.internal.play_billing.zzac
import com.google.android.gms.internal.play_billing.zzae
import com.google.android.gms.internal.play_billing.zzag
import com.google.android.gms.internal.play_billing.zzai
import com.google.android.gms.internal.play_billing.zzak
import com.google.android.gms.internal.play_billing.zzan
import com.google.android.gms.internal.play_billing.zzap
import com.google.android.gms.internal.play_billing.zzy
import org.json.JSONObject
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
import org.robolectric.util.ReflectionHelpers
import org.robolectric.util.ReflectionHelpers.ClassParameter

/**
 * The Play Store's billing service as the test's own call completes a purchase: it offers each
 * product asked for at $1, hands out a buy intent, and consumes what it is asked to. [pay] is the
 * buyer paying in the Play Store's sheet. (The billing library's service interface is obfuscated:
 * the methods below are isBillingSupported, getSkuDetails, getBuyIntent, getPurchases and consumePurchase.)
 */
class PlayStoreBilling : Binder(), zzan {
    /**
     * Taken from the extras of the buy-intent request; it is null until that call and goes into
     * every purchase JSON built afterwards.
     */
    private var accountId: String? = null
    /**
     * Set by zzl from the first id asked about; purchase falls back to "deposit" when no details
     * request came first.
     */
    private var productId: String? = null

    init {
        // attachInterface lets queryLocalInterface return this object for the service's
        // descriptor, so the client calls it in-process.
        attachInterface(this, "com.android.vending.billing.IInAppBillingService")
        val component = ComponentName("com.android.vending", "BillingService")
        val intent = Intent("com.android.vending.billing.InAppBillingService.BIND").setPackage("com.android.vending").setComponent(component)
        shadowOf(AddFlow.app.packageManager).run {
            // The package manager has to resolve the bind intent to a service, and the service has
            // to match the intent's action, before bindService can succeed.
            addServiceIfNotPresent(component)
            addIntentFilterForService(component, IntentFilter(intent.action))
        }
        // Every bind with this intent hands back this binder as the connected service.
        shadowOf(AddFlow.app).setComponentNameAndServiceForBindServiceForIntent(intent, component, this)
    }

    /** The order ids of the purchases that the store holds for the app (paid while it was away): found when it connects. */
    val held = mutableListOf<String>()

    /**
     * A response code of 0 is the billing library's OK.
     */
    private fun ok() = Bundle().apply { putInt("RESPONSE_CODE", 0) }

    /**
     * Each purchase uses the token "token-" followed by its order id, so for GPA.0001 the token is
     * token-GPA.0001.
     */
    private fun purchase(orderId: String) = JSONObject(mapOf("orderId" to orderId, "packageName" to AddFlow.app.packageName,
        "productId" to (productId ?: "deposit"), "purchaseTime" to System.currentTimeMillis(), "purchaseState" to 0,
        "purchaseToken" to "token-$orderId", "quantity" to 1, "obfuscatedAccountId" to accountId)).toString()

    /** The buyer pays in the sheet that [activity] opened: the purchase goes back to the app. */
    fun pay(activity: Activity) {
        // nextStartedActivity takes the intent the app started off the shadow's queue, and create
        // runs the proxy's onCreate on it.
        val proxy = Robolectric.buildActivity(ProxyBillingActivity::class.java, shadowOf(activity).nextStartedActivity).create().get()
        val purchase = purchase("GPA.0001")
        val result = Intent().putExtra("RESPONSE_CODE", 0).putStringArrayListExtra("INAPP_PURCHASE_DATA_LIST", arrayListOf(purchase))
            .putStringArrayListExtra("INAPP_DATA_SIGNATURE_LIST", arrayListOf("signature"))
        // onActivityResult is called directly with request code 100 and RESULT_OK, carrying one
        // purchase and one signature, as if the sheet had closed after payment.
        ReflectionHelpers.callInstanceMethod<Unit>(proxy, "onActivityResult", ClassParameter.from(Int::class.java, 100),
            ClassParameter.from(Int::class.java, Activity.RESULT_OK), ClassParameter.from(Intent::class.java, result))
    }

    override fun asBinder() = this
    /**
     * These three, and zzc below, answer 0 to every call that returns an int.
     */
    override fun zza(p0: Int, p1: String?, p2: String?) = 0
    override fun zzy(p0: Int, p1: String?, p2: String?) = 0
    override fun zzc(p0: Int, p1: String?, p2: String?, p3: Bundle?) = 0
    override fun zzd(p0: Int, p1: String?, p2: String?, p3: Bundle?) = ok()
    override fun zze(p0: Int, p1: String?, p2: String?, p3: Bundle?) = ok()
    override fun zzf(p0: Int, p1: String?, p2: String?, p3: String?, p4: String?) = ok()
    /**
     * Only the extras are read, for the account id; the buy intent then points at a plain
     * ACTION_VIEW activity and carries nothing about the product.
     */
    override fun zzg(p0: Int, p1: String?, sku: String?, p3: String?, p4: String?, extras: Bundle?): Bundle {
        accountId = extras?.getString("accountId")
        val buy = PendingIntent.getActivity(AddFlow.app, 0, Intent(Intent.ACTION_VIEW), PendingIntent.FLAG_IMMUTABLE)
        return ok().apply { putParcelable("BUY_INTENT", buy) }
    }
    override fun zzh(p0: Int, p1: String?, p2: String?, p3: String?, p4: Bundle?) = ok()
    override fun zzi(p0: Int, p1: String?, p2: String?, p3: String?) = ok()
    /**
     * Three parallel lists of equal length, where index i of each describes held[i]; an empty held
     * gives three empty lists.
     */
    override fun zzj(p0: Int, p1: String?, p2: String?, p3: String?, p4: Bundle?) = ok().apply {
        putStringArrayList("INAPP_PURCHASE_ITEM_LIST", ArrayList(held.map { "deposit" }))
        putStringArrayList("INAPP_PURCHASE_DATA_LIST", ArrayList(held.map(::purchase)))
        putStringArrayList("INAPP_DATA_SIGNATURE_LIST", ArrayList(held.map { "signature" }))
    }
    override fun zzk(p0: Int, p1: String?, p2: String?, p3: Bundle?) = ok()
    /**
     * Only the first id in ITEM_ID_LIST is answered. Its details carry 1,000,000 micros in USD,
     * which is $1.00, as the formatted price states.
     */
    override fun zzl(p0: Int, p1: String?, type: String?, skus: Bundle?, p4: Bundle?): Bundle {
        productId = skus!!.getStringArrayList("ITEM_ID_LIST")!!.first()
        val details = JSONObject(mapOf("productId" to productId, "type" to type, "title" to "Deposit", "name" to "Deposit",
            "description" to "Deposit", "oneTimePurchaseOfferDetails" to JSONObject(mapOf("priceAmountMicros" to 1_000_000,
                "priceCurrencyCode" to "USD", "formattedPrice" to "$1.00")))).toString()
        return ok().apply { putStringArrayList("DETAILS_LIST", arrayListOf(details)) }
    }
    /**
     * The methods that take a callback return without ever calling it.
     */
    override fun zzm(p0: Int, p1: String?, p2: Bundle?, p3: zzy?) = Unit
    override fun zzn(p0: Int, p1: String?, p2: Bundle?, p3: zzaa?) = Unit
    override fun zzo(p0: Int, p1: String?, p2: Bundle?, p3: zzac?) = Unit
    override fun zzp(p0: Int, p1: String?, p2: Bundle?, p3: zzae?) = Unit
    override fun zzq(p0: Int, p1: String?, p2: Bundle?, p3: zzag?) = Unit
    override fun zzr(p0: Int, p1: String?, p2: Bundle?, p3: zzai?) = Unit
    override fun zzs(p0: Int, p1: String?, p2: Bundle?, p3: zzak?) = Unit
    override fun zzt(p0: Int, p1: String?, p2: Bundle?, p3: zzap?) = Unit
}
