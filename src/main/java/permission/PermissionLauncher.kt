package permission

import androidx.activity.compose.rememberLauncherForActivityResult
import androidx.activity.result.contract.ActivityResultContracts
import androidx.compose.runtime.Composable
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember

/**
 * Provides a Launcher for MultiplePermissions
 *
 * If the result arrives within 350ms of the request, onFail is called
 * instead of onResult.
 *
 * Returns a lambda that accepts a final Array of Permissions to request from the System.
 * */

@Composable
fun rememberPermissionLauncher(
    onFail: () -> Unit,
    onResult: (Map<String, Boolean>) -> Unit,
): (Array<String>) -> Unit {
    // Shared by the callback, which writes it, and the handler, which reads it.
    val lastRequestTime = remember { mutableStateOf(0L) }

    // Rebuilt when onFail or onResult change, so the newest callbacks are used.
    val debouncedHandler = remember(lastRequestTime, onFail, onResult) {
        DebouncedResultHandler(onFail, onResult, lastRequestTime)
    }

    val launcher = rememberLauncherForActivityResult(
        ActivityResultContracts.RequestMultiplePermissions(),
        onResult = debouncedHandler,
    )

    // Remembered without keys, so callers get the same callback across recompositions.
    val requestPermissions = remember {
        PermissionLauncherCallback(launcher, lastRequestTime)
    }
    return requestPermissions
}
