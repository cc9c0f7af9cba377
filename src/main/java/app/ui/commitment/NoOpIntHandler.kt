package app.ui.commitment

/** A handler that does nothing with the value it receives. */
object NoOpIntHandler : (Int) -> Unit {
    /**
     * Discards the value, for places where a step change needs no reaction.
     */
    override fun invoke(p1: Int) = Unit
}
