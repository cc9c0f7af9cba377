/*
 * Builds the result callback for a contact picker, ignoring cancelled results and results that
 * carry no Intent.
 */
package app.ui.commitment2

import android.app.Activity
import android.content.Context
import androidx.activity.result.ActivityResult
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

internal fun ContactPickerCallback(
    scope: CoroutineScope,
    context: Context,
    onContactPicked: (String, String) -> Unit
): (ActivityResult) -> Unit = { result: ActivityResult ->
    if (result.resultCode == Activity.RESULT_OK && result.data != null) {
        // Querying the resolver happens off the main thread, so onContactPicked is also invoked on
        // an IO thread.
        scope.launch(Dispatchers.IO) {
            ContactPickerResultHandler(result, context, onContactPicked)
        }
    }
}
