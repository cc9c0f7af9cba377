package app.ui.checkin

import androidx.compose.material.ExperimentalMaterialApi
import androidx.compose.material.ModalBottomSheetState

/**
 * Hides the sheet, the same call ScreenLoadEffect makes.
 */
@OptIn(ExperimentalMaterialApi::class)
suspend fun ScreenRefreshEffect(
    sheetState: ModalBottomSheetState
) {
    sheetState.hide()
}
