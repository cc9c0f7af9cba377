/*
 * Adapts a Kotlin lambda to OnSuccessListener, passing each task result through unchanged.
 */
package app.auth

import com.google.android.gms.tasks.OnSuccessListener

class FunctionSuccessListener(private val callback: (Any?) -> Unit) : OnSuccessListener<Any?> {
    override fun onSuccess(result: Any?) {
        callback(result)
    }
}
