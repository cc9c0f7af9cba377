/*
 * Stores the current time in the shared state just before launching the request, so
 * DebouncedResultHandler can measure how fast the result comes back.
 */
package permission

import androidx.activity.result.ActivityResultLauncher
import androidx.compose.runtime.MutableState

class PermissionLauncherCallback(
    private val launcher: ActivityResultLauncher<Array<String>>,
    private val lastRequestTime: MutableState<Long>,
) : (Array<String>) -> Unit {
    override fun invoke(permissions: Array<String>) {
        lastRequestTime.value = System.currentTimeMillis()
        launcher.launch(permissions)
    }
}
