/*
 * Looks up one item in a snapper layout by walking the current item list and comparing each item's
 * offset to a per-item limit from the captured state.
 */
package snapper;

import snapper.b_2;
import snapper.c_2;

import dh.r_2;

import java.util.Iterator;

import kh.q_2;
import kh.u_2;

import kotlin.jvm.functions.Function0;

import rg.c0_2;

public final class LastVisibleItemLookup extends r_2 implements Function0 {
    public final c_2 state;

    public LastVisibleItemLookup(c_2 state) {
        super(0);
        this.state = state;
    }

    // Last visible item whose offset is at or before its snap offset, or null.
    @Override
    public final Object invoke() {
        c_2 state = this.state;
        u_2 items = q_2.j(c0_2.n((Iterable) state.a.i().k()), b_2.C);
        Iterator it = items.a.iterator();
        Object next = null;
        // Each element is mapped through items.b first. A later match overwrites an earlier one,
        // and an empty list or no match leaves null. Example: offsets -50, 100 and 300 against a
        // limit of 150 return the item at 100.
        while (it.hasNext()) {
            Object item = items.b.invoke(it.next());
            SnapperLayoutItemInfo value = (SnapperLayoutItemInfo) item;
            if (value.getOffset() <= ((Number) state.b.invoke(state, value)).intValue()) {
                next = item;
            }
        }
        return (SnapperLayoutItemInfo) next;
    }
}
