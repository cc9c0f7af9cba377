package app.ui.checkin

import androidx.compose.material.ExperimentalMaterialApi
import androidx.compose.material.ModalBottomSheetState

/**
 * Hides the sheet, the same call HideSheetOnCloseEffect makes.
 */
@OptIn(ExperimentalMaterialApi::class)
suspend fun HideSheetOnCheckInEffect(
    sheetState: ModalBottomSheetState
) {
    sheetState.hide()
}
