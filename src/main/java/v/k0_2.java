/*
 * A single shared r1.i_2 entry in field u, whose key is u0_2.b_4 and whose value is always true.
 */
package v;

import org.jetbrains.annotations.NotNull;

public final class k0_2 implements r1.i_2 {

    @NotNull
    public static final k0_2 u = new k0_2();
    @NotNull
    public static final r1.k_2<Boolean> v_3 = u0_2.b_4;
    public static final boolean w;

    static {
        w = true;
    }

    @Override
    @NotNull
    public final r1.k_2<Boolean> getKey() {
        return v_3;
    }

    @Override
    public final Object getValue() {
        return w;
    }
}
