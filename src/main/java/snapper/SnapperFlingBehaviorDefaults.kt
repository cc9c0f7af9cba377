package snapper

import androidx.compose.animation.core.Spring
import androidx.compose.animation.core.SpringSpec
import androidx.compose.animation.core.spring

internal object SnapperFlingBehaviorDefaults {
    // Spring with a stiffness of 400 and default damping ratio.
    val springAnimationSpec: SpringSpec<Float> = spring(stiffness = Spring.StiffnessMediumLow)

    /**
     * Ignores the layout info and always returns Float.MAX_VALUE.
     */
    val maximumFlingDistance: (SnapperLayoutInfo) -> Float = {
        Float.MAX_VALUE
    }
}
