package app.ui.commitment2

import io.discipline.app.ui.screens.add_commitment.DetailsCallbacks

/**
 * Coroutine body launched from the deposit screen.
 */
class DepositResumeJob(private val stateHolder: DetailsCallbacks) {

    /**
     * All of the work is done by the callbacks' perform().
     */
    suspend fun run() {
        stateHolder.perform()
    }
}
