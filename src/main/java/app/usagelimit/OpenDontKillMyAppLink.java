/*
 * Callback that passes a fixed web address string to the stored handler's a method and returns
 * Unit.a.
 */
package app.usagelimit;

import androidx.compose.ui.platform.p2;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

public final class OpenDontKillMyAppLink extends dh.r_2 implements Function0 {
    public final p2 uriHandler;

    public OpenDontKillMyAppLink(p2 handler) {
        super(0);
        this.uriHandler = handler;
    }

    @Override // kotlin.jvm.functions.Function0
    public final Object invoke() {
        this.uriHandler.a("https://dontkillmyapp.com/");
        return Unit.a;
    }
}
