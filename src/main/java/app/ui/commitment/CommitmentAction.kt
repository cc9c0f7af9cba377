/*
 * Pairs a label and icon with the callback a card button runs.
 */
package app.ui.commitment

import androidx.compose.ui.graphics.vector.ImageVector

data class CommitmentAction(
    val name: String,
    val icon: ImageVector,
    val onAction: () -> Unit
)
