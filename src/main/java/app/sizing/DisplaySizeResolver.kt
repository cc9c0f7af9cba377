package app.sizing

import android.content.Context

class DisplaySizeResolver(private val context: Context) : SizeResolver {

    override suspend fun size(): Size {
        val displayMetrics = context.resources.displayMetrics

        // The larger side of the display is used for both the width and the height.
        val px = Dimension.FixedPixels(Math.max(displayMetrics.widthPixels, displayMetrics.heightPixels))
        return Size(
                width = px,
                height = px
        )
    }

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        // Equal when they share a context, since the result depends only on that context's display
        // metrics.
        return other is DisplaySizeResolver && context == other.context
    }

    override fun hashCode(): Int = context.hashCode()
}
