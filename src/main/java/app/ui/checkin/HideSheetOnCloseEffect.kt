package app.ui.checkin

import androidx.compose.material.ExperimentalMaterialApi
import androidx.compose.material.ModalBottomSheetState

/**
 * Hides the sheet, the same call HideSheetOnCheckInEffect makes.
 */
@OptIn(ExperimentalMaterialApi::class)
suspend fun HideSheetOnCloseEffect(
    sheetState: ModalBottomSheetState
) {
    sheetState.hide()
}
