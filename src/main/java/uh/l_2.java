/*
 * An abstract k_2 subtype with four final nested subclasses, a_2 through d_2. Each is created once
 * into its static field a through the int constructor, whose argument is ignored.
 */
package uh;

import org.jetbrains.annotations.NotNull;

public abstract class l_2 extends k_2 {
    public l_2(int i) {}

    public static final class a_2 extends l_2 {

        @NotNull
        public static final l_2.a_2 a = new l_2.a_2();

        public a_2() {
            super(0);
        }
    }

    public static final class b_2 extends l_2 {

        @NotNull
        public static final l_2.b_2 a = new l_2.b_2();

        public b_2() {
            super(0);
        }
    }

    public static final class c_2 extends l_2 {

        @NotNull
        public static final l_2.c_2 a = new l_2.c_2();

        public c_2() {
            super(0);
        }
    }

    /**
     * Within l_2 the simple name d_2 means this nested class, not the package-level class uh.d_2.
     */
    public static final class d_2 extends l_2 {

        @NotNull
        public static final l_2.d_2 a = new l_2.d_2();

        public d_2() {
            super(0);
        }
    }
}
