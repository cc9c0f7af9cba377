package app.ui.checkin

import g0.k0_2

/**
 * Forwards to j on locationChecker, the same call ScreenLoadEffect makes.
 */
suspend fun ScreenRefreshEffect(
    locationChecker: k0_2
) {
    locationChecker.j()
}
