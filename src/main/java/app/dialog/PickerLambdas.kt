package app.dialog

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.BoxWithConstraintsScope
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.offset
import androidx.compose.material.MaterialTheme
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.scale
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.Color

/**
 * Reusable composable lambdas.
 */
internal object PickerLambdas {

    /**
     * Content lambda for BoxWithConstraints.
     * Renders a scaled and offset radial gradient box.
     */
    val boxWithConstraintsLambda: @Composable BoxWithConstraintsScope.() -> Unit = {
        val offsetX = -(maxWidth * 0.434f)
        val offsetY = -(maxHeight * 0.334f)

        Box(
            modifier = Modifier
                .fillMaxSize()
                .scale(scaleX = 2f, scaleY = 1.6f)
                .offset(offsetX, offsetY)
                .background(
                    Brush.radialGradient(
                        listOf(MaterialTheme.colors.primary.copy(alpha = 0.2f), Color.Transparent)
                    )
                )
        )
    }
}
