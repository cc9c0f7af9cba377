/*
 * Suspend callable that, when invoked, calls l on its stored sheet.
 */
package app.ui.commitment2

import g0.k0_2

class ShowInfoSuspendLambda(
    private val sheet: k0_2
) {
    suspend operator fun invoke() {
        sheet.l()
    }
}
