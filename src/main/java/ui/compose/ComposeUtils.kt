/*
 * Compose helpers: a shared image slot, a main-thread test, and a Divider drawn as a filled
 * Spacer.
 */
package ui.compose

import android.os.Looper

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.material3.DividerDefaults
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.vector.ImageVector
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp

object ComposeUtils {
    /**
     * This is a plain var, so changing it does not trigger recomposition.
     */
    var sharedState: ImageVector? = null

    fun isMainThread(): Boolean {
        // Returns true only on the main looper's thread. A thread with no looper gets null and
        // returns false.
        return Looper.myLooper() == Looper.getMainLooper()
    }
}

@Composable
fun Divider(
    modifier: Modifier = Modifier,
    thickness: Dp = DividerDefaults.Thickness,
    color: Color = DividerDefaults.color
) {
    // Hairline means one physical pixel: at density 3 this is 1/3 dp. Any other thickness is used
    // as given.
    val thicknessVal = if (thickness == Dp.Hairline) {
        (1f / LocalDensity.current.density).dp
    } else {
        thickness
    }

    Spacer(
        modifier
            .fillMaxWidth()
            .height(thicknessVal)
            .background(color)
    )
}
