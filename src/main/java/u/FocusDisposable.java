/*
 * Disposal hook: if the state holds an x.d_2, it sends a matching x.e_2 built from that value to
 * the interaction source and then clears the state.
 */
package u;

public final class FocusDisposable implements n0.o0_2 {
    public final x.m_2 interactionSource;
    public final n0.h1_2 state;

    public FocusDisposable(n0.h1_2 mutableState, x.m_2 source) {
        this.state = mutableState;
        this.interactionSource = source;
    }

    @Override // n0.o0_2
    public final void a() {
        n0.h1_2 mutableState = this.state;
        x.d_2 start = (x.d_2) mutableState.getValue();
        // A null state means there is nothing to emit. Setting it to null afterwards makes a
        // second call emit nothing.
        if (start != null) {
            x.e_2 end = new x.e_2(start);
            x.m_2 source = this.interactionSource;
            // With no source, nothing is sent, but the state is still cleared.
            if (source != null) {
                source.a(end);
            }
            mutableState.setValue(null);
        }
    }
}
