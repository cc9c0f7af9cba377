/*
 * Suspend effect that ignores its CoroutineScope argument and only calls j() on viewModel.
 */
package app.ui.commitment2

import g0.k0_2
import kotlinx.coroutines.CoroutineScope

class DepositScreenEffect(private val viewModel: k0_2) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        viewModel.j()
    }
}
