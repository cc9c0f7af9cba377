/*
 * Builds the full-size WebView for AndroidView, sets its client, loads the URL, turns on
 * JavaScript and DOM storage, and blocks mixed content. It also stores the new view in the shared
 * holder.
 */
package profile.ui

import android.annotation.SuppressLint
import android.content.Context
import android.view.ViewGroup
import android.webkit.WebSettings
import android.webkit.WebView
import androidx.compose.runtime.MutableState
import kotlin.jvm.internal.Ref

@SuppressLint("SetJavaScriptEnabled")
class WebViewFactory(
    private val url: String,
    private val webViewRef: Ref.ObjectRef<WebView>,
    private val canGoBackState: MutableState<Boolean>,
) : (Context) -> WebView {
    @SuppressLint("SetJavaScriptEnabled")
    override fun invoke(context: Context) =
        WebView(context).apply {
            layoutParams =
                ViewGroup.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.MATCH_PARENT,
                )
            // Set before loadUrl, so the first page start already updates canGoBackState.
            webViewClient = WebPageNavigationClient(canGoBackState)
            loadUrl(this@WebViewFactory.url)
            settings.apply {
                loadsImagesAutomatically = true
                domStorageEnabled = true
                javaScriptEnabled = true
                // Pages loaded over HTTPS may not load HTTP subresources.
                mixedContentMode = WebSettings.MIXED_CONTENT_NEVER_ALLOW
            }
            // Lets the back action reach the view even before the first update callback runs.
            webViewRef.element = this
        }
}
