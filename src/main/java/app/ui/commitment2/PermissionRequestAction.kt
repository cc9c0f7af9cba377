/*
 * Builds a click action: when the permission is granted it runs onGranted, otherwise it sets the
 * rationale flag and launches the permission request.
 */
package app.ui.commitment2

import androidx.compose.runtime.MutableState
import com.google.accompanist.permissions.ExperimentalPermissionsApi
import com.google.accompanist.permissions.PermissionState
import com.google.accompanist.permissions.PermissionStatus

@OptIn(ExperimentalPermissionsApi::class)
internal fun PermissionRequestAction(
    permissionState: PermissionState,
    onGranted: () -> Unit,
    showRationaleState: MutableState<Boolean>
): () -> Unit = {
    when (permissionState.status) {
        // Only this branch calls onGranted, so a grant that comes from the request below does not
        // call it here.
        PermissionStatus.Granted -> onGranted()
        else -> {
            showRationaleState.value = true
            permissionState.launchPermissionRequest()
        }
    }
}
