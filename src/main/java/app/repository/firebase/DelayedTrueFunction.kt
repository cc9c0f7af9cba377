/*
 * Ignores the given throwable, waits one second, then returns true.
 */
package app.repository.firebase

import kotlinx.coroutines.delay

class DelayedTrueFunction {

    suspend operator fun invoke(
        throwable: Throwable
    ): Boolean {

        delay(1000L)

        return true

    }

}
