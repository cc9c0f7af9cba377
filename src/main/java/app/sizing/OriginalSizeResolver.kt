/*
 * Returns the same given size on every call. Two resolvers are equal when their sizes are equal,
 * and hashCode follows that.
 */
package app.sizing

/**
 * Wraps [size] in a [SizeResolver] interface.
 */
class OriginalSizeResolver(private val size: Size) : SizeResolver {

    override suspend fun size(): Size = size

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        return other is OriginalSizeResolver && size == other.size
    }

    override fun hashCode(): Int = size.hashCode()
}
