/*
 * Tracks the current ViewTargetRequest for a view and reacts to its attach and detach events. A
 * request is reused only after the view has reattached, and then only once and only on the main
 * thread. In every other case a new request replaces it and the old job is dropped. Detaching
 * calls a(null) on the delegate's y and removes the delegate from the lifecycle, along with its
 * target when that target is an n_2.
 */
package app.request

import android.os.Looper
import android.view.View
import coil.request.ViewTargetRequestDelegate
import mh.h2_2
import mh.l0_2

internal class ViewTargetRequestTracker(view: View) : View.OnAttachStateChangeListener {

    var request: ViewTargetRequest? = null
    var job: h2_2? = null
    var delegate: ViewTargetRequestDelegate? = null
    var isRequestAttached = false

    @Synchronized
    fun getOrCreateRequest(scope: l0_2): ViewTargetRequest {
        val request = request
        if (request != null && Looper.myLooper() == Looper.getMainLooper() && isRequestAttached) {
            isRequestAttached = false
            return request
        }

        // Create a new request.
        job?.a(null)
        job = null
        val newRequest = ViewTargetRequest(scope)
        this.request = newRequest
        return newRequest
    }

    override fun onViewAttachedToWindow(v: View) {
        val delegate = delegate ?: return
        isRequestAttached = true
        delegate.u.a(delegate.v)
    }

    override fun onViewDetachedFromWindow(v: View) {
        val delegate = delegate
        if (delegate != null) {
            delegate.y.a(null)
            val target = delegate.w
            val lifecycle = delegate.x
            if (target is androidx.lifecycle.n_2) {
                lifecycle.c(target)
            }
            lifecycle.c(delegate)
        }
    }
}
