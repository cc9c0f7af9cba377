package app.ui.commitment;

import kotlin.jvm.internal.Lambda;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

public final class BlockInvoker extends Lambda implements Function0 {
    public final Function0<kotlinx.coroutines.Job> $block;

    public BlockInvoker(Function0<? extends kotlinx.coroutines.Job> function0) {
        super(0);
        this.$block = (Function0<kotlinx.coroutines.Job>) function0;
    }

    @Override
    public final Object invoke() {
        // The Job the block returns is discarded, and invoke always returns Unit.
        this.$block.invoke();
        return Unit.INSTANCE;
    }
}
