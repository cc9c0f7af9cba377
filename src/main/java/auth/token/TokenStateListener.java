package auth.token;

import xd.a_2;

/**
 * Decides whether to retry on an exception and whether a result is handled.
 */
public interface TokenStateListener {
    boolean shouldRetry(Exception exception);

    boolean handleState(a_2 result);
}
