/*
 * Composable that shows the fixed text "Account", called as AccountTitleComposable().
 */
package profile.ui

import androidx.compose.material3.Text
import androidx.compose.runtime.Composable

object AccountTitleComposable {
    @Composable
    operator fun invoke() {
        Text("Account")
    }
}
