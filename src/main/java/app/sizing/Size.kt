package app.sizing

/** A width and a height, each given as a [Dimension]. */
data class Size(val width: Dimension, val height: Dimension) {

    companion object {
        /**
         * Both sides Original; isOriginalSize() compares against this value.
         */
        val ORIGINAL = Size(Dimension.Original, Dimension.Original)
    }
}
