/*
 * Logs, at error level, that ongoing commitments could not be loaded, with the fixed message and
 * the cause joined into one bracketed list.
 */
package app.ui.main

import android.util.Log
import app.auth.LogMessageTransform
import app.auth.logTag
import kotlinx.coroutines.flow.FlowCollector

fun FlowCollector<*>.failureLogger(cause: Throwable) {
    val message = arrayOf("Failed to get ongoing commitments", cause)
    Log.e(
        "# " + logTag,
        message.joinToString(", ", "[", "]", transform = LogMessageTransform)
    )
}
