package app.ui.commitment;

import dh.r_2;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

public final class BlockInvoker extends r_2 implements Function0 {
    public final Function0<mh.o1_2> $block;

    public BlockInvoker(Function0<? extends mh.o1_2> function0) {
        super(0);
        this.$block = (Function0<mh.o1_2>) function0;
    }

    @Override
    public final Object invoke() {
        // The mh.o1_2 the block returns is discarded, and invoke always returns Unit.
        this.$block.invoke();
        return Unit.INSTANCE;
    }
}
