/*
 * Suspend function object that calls l() on its stored sheetState when run.
 */
package app.usagelimit

import g0.k0_2
import mh.f0_2

class ConfigSheetCoroutine(val sheetState: k0_2) : suspend (f0_2) -> Unit {

    override suspend fun invoke(scope: f0_2) {
        sheetState.l()
    }
}
