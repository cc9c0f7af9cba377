package app.ui.checkin

import androidx.compose.material.ExperimentalMaterialApi
import androidx.compose.material.ModalBottomSheetState

/**
 * Only shows the sheet; nothing else happens here.
 */
@OptIn(ExperimentalMaterialApi::class)
suspend fun CheckInWaitEffect(
    sheetState: ModalBottomSheetState
) {
    sheetState.show()
}
