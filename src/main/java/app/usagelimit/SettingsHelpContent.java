/*
 * Compose content lambda that, unless its flags let it skip, emits y.f_2.b with a modifier built
 * by y1_2.h. It then emits i0_2.c with an OpenDontKillMyAppLink click action and
 * AppUsageLimitComposableSingletons.linkButtonContent as content.
 */
package app.usagelimit;

import androidx.compose.ui.platform.p2;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;

import l0.i0_2;

import n0.a0_2$b;

import y.y1_2;

public final class SettingsHelpContent extends dh.r_2 implements Function2 {
    public final p2 uriHandler;

    public SettingsHelpContent(p2 handler) {
        super(2);
        this.uriHandler = handler;
    }

    @Override // kotlin.jvm.functions.Function2
    public final Object invoke(Object obj, Object obj2) {
        n0.i_2 composer = (n0.i_2) obj;
        // The skip test is the same as in AppUsageLimitContent: flags masked with 0xb equal 2 and
        // composer.A() is true.
        if ((((Number) obj2).intValue() & 0xb) == 2 && composer.A()) {
            composer.f();
        } else {
            a0_2$b trace = n0.a0_2.a_5;
            y.f_2.b(y1_2.h(y0.f_2.a_2.u, 10), composer, 6);
            // A new OpenDontKillMyAppLink is created on each invocation, always wrapping the same
            // handler.
            i0_2.c(new OpenDontKillMyAppLink(this.uriHandler), null, false, null, null, null, null, null, null, AppUsageLimitComposableSingletons.linkButtonContent, composer, 805306368, 510);
        }
        return Unit.a;
    }
}
