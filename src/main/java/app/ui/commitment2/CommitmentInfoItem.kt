/*
 * One entry in the info sheet: a heading, body text and an optional button.
 */
package app.ui.commitment2

import androidx.compose.runtime.Composable

data class CommitmentInfoItem(
    val title: String,
    val content: String,
    val button: @Composable (() -> Unit)?
)
