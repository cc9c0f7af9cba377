package firebase.instanceid;

import java.util.concurrent.Executor;
import java.util.concurrent.ThreadPoolExecutor;

import androidx.collection.ArrayMap;

/**
 * Pairs the given executor with a per-instance cache that starts empty.
 */
public final class ExecutorHolder {
    public final Executor executor;

    public final ArrayMap cache = new ArrayMap<>();

    public ExecutorHolder(ThreadPoolExecutor executor) {
        this.executor = executor;
    }
}
