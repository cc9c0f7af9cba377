/*
 * Returns cachedSize() immediately when it has a value. Otherwise it registers a pre-draw listener
 * that retries on every pre-draw; on the first success it removes itself and resumes the waiting
 * coroutine. Equality uses both the view and the padding flag.
 */
package app.sizing

import android.view.View
import android.view.ViewTreeObserver
import kotlin.coroutines.resume
import kotlinx.coroutines.suspendCancellableCoroutine

/** Resolves the size of a [View], suspending until the view is able to report one. */
class ViewSizeResolver<T: View>(override val view: T, override val subtractPadding: Boolean) : ViewSizeProvider<T> {

    override suspend fun size(): Size {
        cachedSize()?.let { return it }
        return suspendCancellableCoroutine<Size> { continuation ->
            val viewTreeObserver = view.getViewTreeObserver()

            val listener = object : ViewTreeObserver.OnPreDrawListener {
                override fun onPreDraw(): Boolean {
                    cachedSize()?.let { size ->
                        val listener = this
                        // The observer captured earlier may no longer be alive, so removal falls
                        // back to the view's current observer.
                        if (viewTreeObserver.isAlive) {
                            viewTreeObserver.removeOnPreDrawListener(listener)
                        } else {
                            view.getViewTreeObserver().removeOnPreDrawListener(listener)
                        }
                        // Skips resuming once the coroutine is no longer active, for example after
                        // cancellation.
                        if (continuation.isActive) {
                            continuation.resume(size)
                        }
                    }
                    // Returning true lets each draw proceed, even while still waiting for a size.
                    return true
                }
            }

            viewTreeObserver.addOnPreDrawListener(listener)
            // Cancelling also removes the listener, using the same fallback.
            continuation.invokeOnCancellation {
                if (viewTreeObserver.isAlive) {
                    viewTreeObserver.removeOnPreDrawListener(listener)
                } else {
                    view!!.getViewTreeObserver().removeOnPreDrawListener(listener)
                }
            }
        }
    }

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        return other is ViewSizeResolver<*> && view == other.view && subtractPadding == other.subtractPadding
    }

    override fun hashCode(): Int = view.hashCode() * 31 + subtractPadding.hashCode()
}
