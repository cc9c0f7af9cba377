/*
 * On each page start, copies the WebView's back-history availability into a Compose state so that
 * the screen's back handling can follow it.
 */
package profile.ui

import android.graphics.Bitmap
import android.webkit.WebView
import android.webkit.WebViewClient
import androidx.compose.runtime.MutableState

class WebPageNavigationClient(private val canGoBackState: MutableState<Boolean>) : WebViewClient() {
    override fun onPageStarted(
        view: WebView,
        url: String?,
        favicon: Bitmap?,
    ) {
        canGoBackState.value = view.canGoBack()
    }
}
