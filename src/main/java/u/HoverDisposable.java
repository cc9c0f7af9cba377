/*
 * Disposal hook: if the state holds an x.h_2, it sends an x.i_2 built from that value to the
 * interaction source and clears the state.
 */
package u;

public final class HoverDisposable implements n0.o0_2 {
    public final x.m_2 interactionSource;
    public final n0.h1_2 state;

    public HoverDisposable(n0.h1_2 mutableState, x.m_2 source) {
        this.state = mutableState;
        this.interactionSource = source;
    }

    @Override // n0.o0_2
    public final void a() {
        n0.h1_2 mutableState = this.state;
        x.h_2 enter = (x.h_2) mutableState.getValue();
        if (enter != null) {
            x.i_2 exit = new x.i_2(enter);
            this.interactionSource.a(exit);
            // Clearing the state means repeated calls emit the paired value at most once.
            mutableState.setValue(null);
        }
    }
}
