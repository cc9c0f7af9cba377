/*
 * Function2 that draws one AppInfo entry, handing q1_2.a the icon converted by h7.c_2.b, the app's
 * name, and a chain built from y1_2.k, a1.a_2.b and y.f_2.o.
 */
package app.commitment.usage;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;

import appselect.AppInfo;

import dh.r_2;

import u.q1_2;

import y.y1_2;

public final class CommitmentListItemContent extends r_2 implements Function2 {
    public final AppInfo $item;

    public CommitmentListItemContent(AppInfo appInfo) {
        super(2);
        this.$item = appInfo;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        n0.i_2 composer = (n0.i_2) obj;
        // Skips the body when nothing changed and the composer allows skipping.
        if ((((Number) obj2).intValue() & 11) == 2 && composer.A()) {
            composer.f();
        } else {
            n0.a0_2$b composerField = n0.a0_2.a_5;
            q1_2.a(h7.c_2.b(this.$item.icon, composer), this.$item.name, y.f_2.o(a1.a_2.b(y1_2.k(y0.f_2.a_2.u, 25), d0.f_2.a), 0.0F, 0.0F, 0, 0.0F, 11), null, null, 0.0F, null, composer, 8, 120);
        }
        return Unit.INSTANCE;
    }
}
