/*
 * Defines nine final nested subclasses of this abstract k_2 subtype. Each one is created once into
 * its own static field a through the default constructor. None of them adds fields or methods, so
 * the subclass type is all that sets one apart.
 */
package uh;

import org.jetbrains.annotations.NotNull;

public abstract class e_2 extends k_2 {
    public static final class a_2 extends e_2 {
        @NotNull
        public static final e_2.a_2 a = new e_2.a_2();
    }

    public static final class b_2 extends e_2 {
        @NotNull
        public static final e_2.b_2 a = new e_2.b_2();
    }

    public static final class c_2 extends e_2 {
        @NotNull
        public static final e_2.c_2 a = new e_2.c_2();
    }

    public static final class h_2 extends e_2 {
        @NotNull
        public static final e_2.h_2 a = new e_2.h_2();
    }

    public static final class f_2 extends e_2 {
        @NotNull
        public static final e_2.f_2 a = new e_2.f_2();
    }

    public static final class g_2 extends e_2 {
        @NotNull
        public static final e_2.g_2 a = new e_2.g_2();
    }

    /**
     * A member class cannot share the name of its enclosing class e_2, so this one is named e_3.
     */
    public static final class e_3 extends e_2 {
        @NotNull
        public static final e_2.e_3 a = new e_2.e_3();
    }

    /**
     * Within this file the simple name d_2 means this nested class, not the package-level class
     * uh.d_2.
     */
    public static final class d_2 extends e_2 {
        @NotNull
        public static final e_2.d_2 a = new e_2.d_2();
    }

    public static final class i_2 extends e_2 {
        @NotNull
        public static final e_2.i_2 a = new e_2.i_2();
    }
}
