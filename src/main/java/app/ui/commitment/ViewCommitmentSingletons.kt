/*
 * Holds fixed composable lambdas: icons, menu-item labels, a transfer button label and a loading
 * placeholder. Each is a val on an object, so all callers share one instance. Labels here are
 * literal strings, unlike the resource-based fix label.
 */
package app.ui.commitment

import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.material.CircularProgressIndicator
import androidx.compose.material.Icon
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Text
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.ArrowBack
import androidx.compose.material.icons.filled.MoreVert
import androidx.compose.material.icons.outlined.Close
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp

// Composable lambdas that capture no state
internal object ViewCommitmentSingletons {
    /**
     * An empty Text for slots that need content but should show nothing.
     */
    val blankTextLambda: @Composable () -> Unit = { Text("") }

    /**
     * Same icon and content description as backIconAltLambda, but a separate instance.
     */
    val backIconLambda: @Composable () -> Unit = {
        Icon(Icons.Filled.ArrowBack, "backIcon")
    }

    /**
     * Applies the received padding before fillMaxSize, so the column fills the space left inside
     * it and shows only a spinner.
     */
    val paddedContentLambda: @Composable (PaddingValues) -> Unit = { padding ->
        Column(modifier = Modifier.padding(padding).fillMaxSize()) {
            CircularProgressIndicator()
        }
    }

    val backIconAltLambda: @Composable () -> Unit = {
        Icon(Icons.Filled.ArrowBack, "backIcon")
    }

    /**
     * TopAppBarContent uses this as the options button's content; the string is the icon's content
     * description.
     */
    val optionsMenuIconLambda: @Composable () -> Unit = {
        Icon(Icons.Filled.MoreVert, "Options Menu")
    }

    val editMenuItemLambda: @Composable RowScope.() -> Unit = {
        Text("Edit")
    }

    val infoMenuItemLambda: @Composable RowScope.() -> Unit = {
        Text("Info")
    }

    val deleteMenuItemLambda: @Composable RowScope.() -> Unit = {
        Text("Delete")
    }

    val duplicateMenuItemLambda: @Composable RowScope.() -> Unit = {
        Text("Duplicate")
    }

    val cancelMenuItemLambda: @Composable RowScope.() -> Unit = {
        Text("Cancel")
    }

    val transferButtonLambda: @Composable RowScope.() -> Unit = {
        Text("Transfer to this device")
    }

    /**
     * The tint is read from MaterialTheme during composition, so it follows the active theme's
     * onSurface colour.
     */
    val removeIconLambda: @Composable () -> Unit = {
        Icon(Icons.Outlined.Close, "Remove", Modifier.size(20.dp), MaterialTheme.colors.onSurface)
    }
}
