/*
 * Reads a Context and an m2_2 from the composer and returns an o2_2. When an m2_2 is present it
 * returns a u.b_2 built from both and kept in the composer. When none is present it returns
 * l2_2.a. Each of the three composer.g calls is matched by a composer.E before return on both
 * branches.
 */
package v;

import android.content.Context;

import n0.a0_2$b;

import org.jetbrains.annotations.NotNull;

import u.l2_2;
import u.m2_2;
import u.n2_2;
import u.o2_2;

public final class t0_2 {
    @NotNull
    public static o2_2 a(n0.i_2 composer) {
        composer.g(1809802212);
        a0_2$b ignored = n0.a0_2.a_5;

        y0.f_2 modifiers = u.d_2.a_5;

        composer.g(-81138291);

        Context context = (Context) composer.s(androidx.compose.ui.platform.q0_2.b_4);
        m2_2 overscroll = (m2_2) composer.s(n2_2.a_5);

        o2_2 config;
        if (overscroll != null) {
            composer.g(511388516);

            // The non-short-circuit | makes both composer.I calls run every time, even when the
            // first returns true.
            boolean invalid = composer.I(context) | composer.I(overscroll);

            Object value = composer.h();
            if (invalid || value == n0.i_2.a_2.a) {
                value = new u.b_2(context, overscroll);
                composer.y(value);
            }

            composer.E();
            config = (o2_2) value;
        } else {
            config = l2_2.a;
        }

        composer.E();
        composer.E();

        return config;
    }
}
