/*
 * A coroutine context element type with one shared key, r, holding the single a_2.u instance; S
 * and t0 each take a continuation.
 */
package ug;

import kotlin.coroutines.CoroutineContext;

import kotlinx.coroutines.internal.h_2;

import org.jetbrains.annotations.NotNull;

public interface e_2 extends CoroutineContext.Element {

    @NotNull
    e_2.a_2 r = e_2.a_2.u;

    @NotNull
    h_2 S(@NotNull d_2 continuation);

    void t0(@NotNull d_2<?> continuation);

    final class a_2 implements CoroutineContext.Key<e_2> {

        public static final e_2.a_2 u = new e_2.a_2();
    }
}
