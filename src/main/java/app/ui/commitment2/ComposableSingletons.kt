/*
 * Small stateless pieces for the top bar of the new-commitment screen: a bold title, a back arrow
 * tinted with the theme's onSurface color, and an empty slot for a RowScope.
 */
package app.ui.commitment2

import androidx.compose.foundation.layout.RowScope
import androidx.compose.material3.Text
import androidx.compose.material3.Icon
import androidx.compose.material3.MaterialTheme
import androidx.compose.runtime.Composable
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.automirrored.filled.ArrowBack
import app.compose.Typography as AppTypography

@Composable
fun NewCommitmentTitle() {
    Text(
        text="New Commitment",
        fontWeight = FontWeight.Bold,
        style = AppTypography.titleMedium
    )
}

@Composable
fun BackIconContent() =
    Icon(
        Icons.AutoMirrored.Filled.ArrowBack,
        contentDescription = "backIcon",
        tint = MaterialTheme.colorScheme.onSurface
    )

/**
 * Draws nothing. As a RowScope extension it can fill a Row-scoped actions slot that must be given
 * some content.
 */
@Composable
fun RowScope.EmptyTopBarContent() {}
