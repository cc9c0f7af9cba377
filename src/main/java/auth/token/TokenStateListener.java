/*
 * Callback contract for retry decisions on exceptions and for persisted installation entries.
 */
package auth.token;

import com.google.firebase.installations.local.PersistedInstallationEntry;

public interface TokenStateListener {
    boolean shouldRetry(Exception exception);

    boolean handleState(PersistedInstallationEntry result);
}
