/*
 * Exposes the handler's l call as a suspend function for coroutine launches.
 */
package app.ui.commitment2

import g0.k0_2

internal suspend fun SubmitDepositCoroutine(
    submitHandler: k0_2
) {
    submitHandler.l()
}
