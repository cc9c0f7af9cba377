package app.ui.checkin

import androidx.compose.material.ExperimentalMaterialApi
import androidx.compose.material.ModalBottomSheetState

/**
 * Hides the sheet, the same call ScreenRefreshEffect makes.
 */
@OptIn(ExperimentalMaterialApi::class)
suspend fun ScreenLoadEffect(
    sheetState: ModalBottomSheetState
) {
    sheetState.hide()
}
