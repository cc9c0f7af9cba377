/*
 * Holds fixed Ok and Cancel button contents as composable RowScope lambdas, each of which draws
 * only its text.
 */
package app.ui.commitment2

import androidx.compose.foundation.layout.RowScope
import androidx.compose.material.Text
import androidx.compose.runtime.Composable

object DialogActions {

    val okButton: @Composable RowScope.() -> Unit = {
        Text(text = "Ok")
    }

    val cancelButton: @Composable RowScope.() -> Unit = {
        Text(text = "Cancel")
    }
}
