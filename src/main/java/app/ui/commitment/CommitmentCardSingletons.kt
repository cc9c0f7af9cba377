/*
 * Holds a shared composable lambda that draws the fixed "View Receipt" text inside a row.
 */
package app.ui.commitment

import androidx.compose.foundation.layout.RowScope
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable

object CommitmentCardSingletons {
    val viewReceiptLabel: @Composable (RowScope.() -> Unit) = { Text(text = "View Receipt") }
}
