/*
 * Combines up to three app icons into one overlapping bitmap for a commitment that covers several
 * apps. Each entry's stored icon file is decoded first; if that fails, the installed app's icon is
 * used, and entries that yield neither are dropped. Icons are clipped to circles and laid out left
 * to right 15 px apart, with later ones drawn over earlier ones and a shadow cast behind them. The
 * result goes to the caller's bitmap state and to multiIconCache under the given id. The loading
 * flag is cleared in every case, so when no icon resolves the caller sees a null bitmap.
 */
package app.ui.home

import android.content.Context
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.graphics.Path
import android.graphics.Rect
import android.graphics.drawable.Drawable
import androidx.compose.runtime.MutableState
import java.io.File

class AppIconsBitmapTask(
    private val iconUris: Map<String, String>,
    private val bitmapState: MutableState<Bitmap?>,
    private val size: Int,
    private val id: String,
    private val loadingState: MutableState<Boolean>,
    private val context: Context
) {

    suspend operator fun invoke() {
        val appDrawables = iconUris.map { pair ->
            var icon: Drawable? = Drawable.createFromPath(File(context.filesDir, pair.value).absolutePath)
            if (icon == null) {
                icon = loadAppIcon(context, pair.key)
            }
            icon
        }.filterNotNull()
        if (appDrawables.isNotEmpty()) {
            val icons = appDrawables
                .take(3)
                .toList()
            val outputSize = size + 4
            val overlap = 15
            // The width leaves room for each extra icon's 15 px shift: size 72 with three icons
            // gives 72 + 2*15 + 2 = 104 by 78 px.
            val bitmap = Bitmap.createBitmap(size + (icons.size - 1) * overlap + 2, outputSize + 2, Bitmap.Config.ARGB_8888)
            var iconRect: Rect
            var iconBorderRadius: Float
            val canvas = Canvas(bitmap)
            canvas.drawColor(Color.TRANSPARENT)
            var iconPath: Path
            val paint = Paint()
            with(paint) {
                isAntiAlias = true
                color = Color.TRANSPARENT
                style = Paint.Style.STROKE
                setShadowLayer(2.0f, -4.0f, 3.0f, android.graphics.Color.parseColor("#99000000"))
            }
            icons.forEachIndexed { index, icon ->
                iconRect = Rect(
                    index * overlap,
                    0 + 2,
                    index * overlap + size,
                    outputSize + 2
                )
                val iconCenterX = iconRect.exactCenterX()
                val iconCenterY = iconRect.exactCenterY()
                val iconSize = iconRect.width().coerceAtMost(iconRect.height())
                iconBorderRadius = iconSize / 2.0f
                // The circular clip is applied inside a save and undone by restoreToCount before
                // the next icon; otherwise the clips would intersect and hide the later icons.
                val savedState = canvas.save()
                try {
                    iconPath = Path().apply {
                        addCircle(iconCenterX, iconCenterY, iconBorderRadius, Path.Direction.CCW)
                    }
                    // For every icon after the first, a transparent stroked circle draws only its
                    // shadow, shifted left onto the icon underneath.
                    if (index > 0) {
                        canvas.drawCircle(
                            (index * overlap + size / 2).toFloat(),
                            (outputSize / 2).toFloat(),
                            (size / 2).toFloat() - 2f,
                            paint
                        )
                    }
                    canvas.clipPath(iconPath)
                    icon.bounds = iconRect
                    icon.draw(canvas)
                } finally {
                    canvas.restoreToCount(savedState)
                }
            }
            bitmapState.value = bitmap
            multiIconCache[id] = bitmap
        }
        // This is reached even when no drawable resolved, so the spinner state always ends.
        loadingState.value = false
    }
}
