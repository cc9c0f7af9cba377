/*
 * AndroidView update callback that puts the WebView back into the holder after each recomposition.
 */
package profile.ui

import android.webkit.WebView
import kotlin.jvm.internal.Ref

class WebViewRefUpdater(private val webViewRef: Ref.ObjectRef<WebView>) : (WebView) -> Unit {
    override fun invoke(view: WebView) {
        webViewRef.element = view
    }
}
