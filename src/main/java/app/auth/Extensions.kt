package app.auth

import android.content.BroadcastReceiver
import android.content.Intent
import androidx.core.os.bundleOf
import com.google.android.gms.tasks.Task
import java.time.Duration
import java.util.concurrent.CancellationException
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.coroutineScope
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import kotlinx.coroutines.tasks.await

/**
 * With the defaults the task is awaited at most twice, 500 ms apart; the last failure is rethrown.
 */
suspend fun <T> Task<T>.awaitWithRetry(retry: Int = 1, delay: Long = 500): T {
    return try {
        await()
    } catch (ex: Exception) {
        if (retry > 0) {
            delay(delay)
            awaitWithRetry(delay = delay, retry = retry - 1)
        } else {
            throw ex
        }
    }
}

val Any.logTag: String get() = logTag()

/** How a logged value is written: its toString(). */
val LogMessageTransform: (Any?) -> CharSequence = { it.toString() }

fun Any.logTag(): String {
    return if (javaClass.isAnonymousClass) {
        val name = javaClass.name
        // Anonymous classes have an empty simple name, so the full name is used, keeping its last
        // 23 characters. That is the log tag length limit Android enforced on older API levels.
        if (name.length <= 23) name else name.substring(name.length - 23, name.length)
    } else {
        val name = javaClass.simpleName
        if (name.length <= 23) name else name.substring(0, 23)
    }
}

/**
 * Keeps the broadcast alive until [block] completes, then finishes the pending result.
 */
fun BroadcastReceiver.goAsync(
        coroutineScope: CoroutineScope = GlobalScope,
        block: suspend () -> Unit
) {
    val pendingResult = goAsync()
    coroutineScope.launch {
        try {
            block()
        } finally {
            // Runs even when block throws or is cancelled, so the broadcast never stays pending.
            pendingResult?.finish()
        }
    }
}

fun Intent.putSettingsFragmentArgs(string: String) {
    putExtra(":settings:fragment_args_key", string)
    putExtra(":settings:show_fragment_args", bundleOf(":settings:fragment_args_key" to string))
}

/**
 * A wrapper for block lambda that allows launching it again on exception
 *
 * @param depth current depth of launch. When equals to 0, we just launch the block without delay
 * @param delay number of millis to postpone relaunch on failure
 * @param block the block to launch with retries
 */

suspend fun launchWithRetries(depth: Int, delay: Long, block: suspend () -> Unit) {
    try {
        block()
    } catch (ex: Exception) {
        when (ex) {
            is CancellationException -> {
                throw ex
            }
            else -> if (depth > 0) {
                delay(delay)
                // depth 2 runs block at most three times, waiting delay ms before each retry.
                coroutineScope {
                    launchWithRetries(depth - 1, delay, block)
                }
            } else {
                throw ex
            }
        }
    }
}

fun String.stripNonDigits(): String = replace(Regex("[^0-9]"), "")


fun Duration.formatDuration(): String {
    // Days are dropped and seconds ignored: 25h1m gives "1 hour, 1 minute", and under a minute
    // gives "".
    val hoursVal = this.toHoursPart()
    val minutesVal = this.toMinutesPart()
    val hoursStr = if (hoursVal > 0) "$hoursVal hour${if (hoursVal == 1) "" else "s"}" else ""
    val minutesStr = if (minutesVal > 0) "$minutesVal minute${if (minutesVal == 1) "" else "s"}" else ""
    val separator = if (hoursStr.isNotEmpty() && minutesStr.isNotEmpty()) ", " else ""
    return "$hoursStr$separator$minutesStr"
}
