/*
 * Passes each emitted list on to the upstream collector only if it has elements. Any value that is
 * not a list throws ClassCastException.
 */
package app.ui.main

import kotlinx.coroutines.flow.FlowCollector

class NonEmptyListCollector<T>(private val upstream: FlowCollector<T>) : FlowCollector<T> {
    override suspend fun emit(value: T) = with(value as List<*>) {
        when {
            isEmpty() -> Unit
            else -> upstream.emit(value)
        }
    }
}
