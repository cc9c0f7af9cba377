/*
 * A continuation contract: it exposes a CoroutineContext and takes results through resumeWith.
 */
package ug;

import kotlin.coroutines.CoroutineContext;

import org.jetbrains.annotations.NotNull;

public interface d_2<T> {
    @NotNull
    CoroutineContext getContext();

    void resumeWith(@NotNull Object result);
}
