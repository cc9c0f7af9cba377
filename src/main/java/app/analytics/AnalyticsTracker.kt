package app.analytics

import android.content.Context
import androidx.core.os.bundleOf
import com.appsflyer.AppsFlyerLib
import com.google.firebase.analytics.FirebaseAnalytics

/** Sends the app's events to Firebase Analytics, and those that count for attribution to AppsFlyer as well. */
class AnalyticsTracker(val context: Context, val firebaseAnalytics: FirebaseAnalytics, val appsFlyer: AppsFlyerLib) {
    fun logFirebaseEvent(name: String, params: Map<String, Any?>) =
        firebaseAnalytics.logEvent(name, bundleOf(*params.toList().toTypedArray()))

    fun logEvent(name: String, params: Map<String, Any?>) {
        logFirebaseEvent(name, params)
        appsFlyer.logEvent(context, name, params)
    }

    companion object {
        /** A deposit event with its amount. */
        fun trackEvent(tracker: AnalyticsTracker, amount: Float, event: AnalyticsEvent = AnalyticsEvent.DEPOSIT_MADE) =
            tracker.logEvent(event.name.lowercase(), mapOf("value" to amount))
    }
}
