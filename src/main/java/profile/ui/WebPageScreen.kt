/*
 * Shows a WebView under a top bar whose back icon calls onBack. WebViewFactory gets a Compose
 * state and a reference holder from this screen. The navigation client keeps that state in step
 * with the page history. The back handler uses the holder to go back within the page.
 */
package profile.ui

import android.annotation.SuppressLint
import android.webkit.WebView
import androidx.activity.compose.BackHandler
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.WindowInsets
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.IconButton
import androidx.compose.material3.Scaffold
import androidx.compose.material3.Text
import androidx.compose.material3.TopAppBar
import androidx.compose.runtime.Composable
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.viewinterop.AndroidView
import kotlin.jvm.internal.Ref

/** Shows [url] in a WebView below a top bar titled [title]. */
@OptIn(ExperimentalMaterial3Api::class)
@SuppressLint("SetJavaScriptEnabled")
@Composable
fun WebPage(title: String, url: String, onBack: () -> Unit) {
    Scaffold(
        topBar = {
            TopAppBar(
                title = { Text(title) },
                navigationIcon = { IconButton(onClick = onBack) { BackIconComposable() } },
            )
        },
        contentWindowInsets = WindowInsets(0, 0, 0, 0),
    ) { paddingValues ->
        Column(modifier = Modifier.padding(paddingValues).fillMaxSize()) {
            // Remembered so the flag that the client writes survives recompositions and triggers
            // them when it changes.
            val canGoBackState = remember { mutableStateOf(false) }
            // Not remembered, so each recomposition makes a new, empty holder. The update callback
            // fills it again with the existing view.
            val webViewRef = Ref.ObjectRef<WebView>()

            AndroidView(
                factory = WebViewFactory(url = url, webViewRef = webViewRef, canGoBackState = canGoBackState),
                update = WebViewRefUpdater(webViewRef),
                modifier = Modifier,
            )

            // System back steps through the web history only while canGoBack was true at the last
            // page start. Otherwise it passes to the other back handlers.
            BackHandler(enabled = canGoBackState.value, onBack = GoBackAction(webViewRef))
        }
    }
}
