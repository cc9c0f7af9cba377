package app.ui.checkin

import androidx.compose.material.ExperimentalMaterialApi
import androidx.compose.material.ModalBottomSheetState

/**
 * Forwards to j on locationChecker, the same call ScreenRefreshEffect makes.
 */
@OptIn(ExperimentalMaterialApi::class)
suspend fun ScreenLoadEffect(
    locationChecker: ModalBottomSheetState
) {
    locationChecker.hide()
}
