/*
 * Draws one page of a permission walkthrough: the permission at position page in the map, its
 * rationale text, an optional failure message, and one full-width action button. The button's role
 * comes from two caller-owned states. grantedStates chooses between advancing with onNext and
 * asking for the permission. permissionError chooses whether asking calls onRequest or
 * retryPermission. Both are MutableState values read during composition, so any change to them
 * recomposes the page with the matching button and icon.
 */
package app.ui.commitment2

import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.defaultMinSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.material.Button
import androidx.compose.material.ButtonDefaults
import androidx.compose.material.Icon
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Text
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Add
import androidx.compose.material.icons.filled.Check
import androidx.compose.material.icons.filled.Refresh
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import app.compose.buttonBackground
import app.compose.buttonContent
import io.discipline.app.R

@Composable
fun PermissionPagerPage(
    permissions: Map<String, String>,
    onNext: () -> Any,
    permissionError: MutableState<Boolean>,
    retryPermission: () -> Unit,
    onRequest: (String) -> Unit,
    grantedStates: MutableState<Map<String, Boolean>>,
    page: Int,
) {
    Column(
        modifier = Modifier.fillMaxWidth().padding(20.dp),
    ) {
        // page indexes the keys in the map's iteration order, so it must lie in 0 until
        // permissions.size or this throws IndexOutOfBoundsException.
        val permission = permissions.keys.toList()[page]
        val rationale = permissions[permission] ?: ""
        // The 75dp minimum height reserves space even for short or empty rationales, so the
        // content below starts at the same offset on every page.
        Column(modifier = Modifier.defaultMinSize(minHeight = 75.dp)) {
            Text(
                text = rationale,
            )
        }
        Spacer(modifier = Modifier.height(20.dp))
        // The failure text and its own 20dp spacer appear only while the flag is true; reading
        // .value here ties this page's recomposition to that flag.
        if (permissionError.value) {
            Text(
                text = stringResource(R.string.permission_request_failed),
                fontWeight = FontWeight.Bold,
            )
            Spacer(modifier = Modifier.height(20.dp))
        }

        // A permission absent from grantedStates counts as not granted; only an explicit true
        // shows the check button.
        val granted = grantedStates.value[permission] == true
        if (granted) {
            // Only the granted button takes the app's button colours; the request button keeps the
            // default ones. Whatever onNext returns is discarded by the wrapping lambda.
            androidx.compose.material.Button(
                onClick = remember<() -> Unit>(onNext) { { onNext() } },
                modifier = Modifier.fillMaxWidth().padding(top = 28.dp, bottom = 3.dp),
                colors = ButtonDefaults.buttonColors(
                    backgroundColor = MaterialTheme.colors.buttonBackground,
                    contentColor = MaterialTheme.colors.buttonContent,
                ),
            ) {
                Icon(Icons.Filled.Check, contentDescription = null)
            }
        } else {
            // Keying on permission rebuilds the handler when the page shows a different
            // permission, so a tap never requests the previous page's one. permissionError is read
            // at click time, not when the lambda was built.
            androidx.compose.material.Button(
                onClick = remember(permissionError, retryPermission, onRequest, permission) {
                    {
                        // After a failed request the tap retries through the app's settings;
                        // otherwise it requests the permission.
                        if (permissionError.value) retryPermission() else onRequest(permission)
                    }
                },
                modifier = Modifier.fillMaxWidth().padding(top = 28.dp, bottom = 3.dp),
            ) {
                // The icon follows the same flag as the click: Refresh when a tap will retry, Add
                // when it will make the first request.
                Icon(
                    if (permissionError.value) Icons.Filled.Refresh else Icons.Filled.Add,
                    contentDescription = null,
                )
            }
        }
    }
}
