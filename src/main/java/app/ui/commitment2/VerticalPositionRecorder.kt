package app.ui.commitment2

import androidx.compose.runtime.MutableState
import androidx.compose.ui.layout.LayoutCoordinates
import androidx.compose.ui.layout.positionInParent

// Stores the vertical position of the laid-out element within its parent
internal fun VerticalPositionRecorder(
    positionState: MutableState<Float>
): (LayoutCoordinates) -> Unit = {
    positionState.value = it.positionInParent().y
}
