/*
 * Wraps content in a full-size column that scrolls with scrollState and takes the inner padding
 * passed in.
 */
package app.ui.commitment2

import androidx.compose.foundation.ScrollState
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.IntrinsicSize
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.verticalScroll
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier

/**
 * Because height(IntrinsicSize.Max) comes after verticalScroll, the scrolled column is sized to
 * its content's maximum intrinsic height, and the padding, applied last, scrolls along with the
 * content.
 */
internal fun ScaffoldContent(
    scrollState: ScrollState,
    content: @Composable () -> Unit
): @Composable (PaddingValues) -> Unit = { innerPadding ->
    Column(
        Modifier
            .fillMaxSize()
            .verticalScroll(scrollState)
            .height(IntrinsicSize.Max)
            .padding(innerPadding)
    ) {
        content()
    }
}
