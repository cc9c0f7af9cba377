/*
 * Listener that never retries on exceptions and, when result.f() is 3, 4 or 5, passes result.b to
 * callback.d and reports the result as handled; any other value returns false.
 */
package auth.token;

import w9.k_2;

import xd.a_2;

public final class TokenStateHandler implements TokenStateListener {
    public final k_2<String> callback;

    public TokenStateHandler(k_2<String> resultSink) {
        this.callback = resultSink;
    }

    @Override
    public final boolean shouldRetry(Exception exception) {
        return false;
    }

    @Override
    public final boolean handleState(a_2 result) {
        int state = result.f();
        if (state == 3 || state == 4 || state == 5) {
            this.callback.d(result.b);
            return true;
        }
        return false;
    }
}
