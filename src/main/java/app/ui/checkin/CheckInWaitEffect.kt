package app.ui.checkin

import g0.k0_2

/**
 * Only forwards to l on locationChecker; nothing else happens here.
 */
suspend fun CheckInWaitEffect(
    locationChecker: k0_2
) {
    locationChecker.l()
}
