package firebase.instanceid;

import java.util.concurrent.Executor;
import java.util.concurrent.ThreadPoolExecutor;

import r.a_2;

/**
 * Pairs the given executor with a per-instance a_2 that starts empty.
 */
public final class ExecutorHolder {
    public final Executor executor;

    public final a_2 cache = new a_2<>();

    public ExecutorHolder(ThreadPoolExecutor executor) {
        this.executor = executor;
    }
}
