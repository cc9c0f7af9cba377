package snapper

import androidx.compose.animation.core.SpringSpec
import androidx.compose.animation.core.spring

internal object Dimens {
    // Spring with a stiffness of 400 and default damping ratio.
    val fixedHeight: SpringSpec<Float> = spring(stiffness = 400f)

    /**
     * Ignores the layout info and always returns Float.MAX_VALUE.
     */
    val maxValueLambda: (SnapperLayoutInfo) -> Float = {
        Float.MAX_VALUE
    }
}
