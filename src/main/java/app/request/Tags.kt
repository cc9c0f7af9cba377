package app.request

/** A map of tags keyed by their class. */
class Tags internal constructor(
    val tags: Map<Class<*>, Any?>
) {

    override fun equals(other: Any?): Boolean {
        // Any non-Tags value gives a null map here, so the result is false.
        return this === other || tags == (other as? Tags)?.tags
    }

    override fun hashCode() = tags.hashCode()

    override fun toString() = "Tags(tags=$tags)"

    companion object {
        /**
         * One shared empty instance.
         */
        val EMPTY = Tags(emptyMap())
    }
}
