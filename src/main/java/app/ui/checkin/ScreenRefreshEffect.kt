package app.ui.checkin

import androidx.compose.material.ExperimentalMaterialApi
import androidx.compose.material.ModalBottomSheetState

/**
 * Hides the sheet (locationChecker), the same call ScreenLoadEffect makes.
 */
@OptIn(ExperimentalMaterialApi::class)
suspend fun ScreenRefreshEffect(
    locationChecker: ModalBottomSheetState
) {
    locationChecker.hide()
}
