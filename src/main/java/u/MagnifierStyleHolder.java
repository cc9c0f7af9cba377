package u;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;

import org.jetbrains.annotations.NotNull;

public final class MagnifierStyleHolder {
    @NotNull
    public static final r1.k_2<Function1<q1.q_2, Unit>> LocalMagnifierStyle = r1.e_2.a(MagnifierStyleDefault.INSTANCE);

    public static final class MagnifierStyleDefault extends dh.r_2 implements Function0 {
        public static final MagnifierStyleDefault INSTANCE = new MagnifierStyleDefault();

        public MagnifierStyleDefault() {
            super(0);
        }

        @Override // kotlin.jvm.functions.Function0
        public final Object invoke() {
            return null;
        }
    }
}
