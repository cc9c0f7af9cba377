/*
 * An abstract k_2 subtype with two final nested subclasses, a_2 and b_2, each kept in its static
 * field a; the int constructor argument is ignored.
 */
package uh;

import org.jetbrains.annotations.NotNull;

public abstract class d_2 extends k_2 {
    public d_2(int i) {}

    public static final class b_2 extends d_2 {

        @NotNull
        public static final d_2.b_2 a = new d_2.b_2();

        public b_2() {
            super(0);
        }
    }

    public static final class a_2 extends d_2 {

        @NotNull
        public static final d_2.a_2 a = new d_2.a_2();

        public a_2() {
            super(0);
        }
    }
}
