package app.commitment.usage

/** Ignores text edits on read-only fields. */
object EmptyStringHandler : Function1<String, Unit> {
    /**
     * Left empty on purpose: read-only fields take their value only from state.
     */
    override fun invoke(value: String) {}
}
