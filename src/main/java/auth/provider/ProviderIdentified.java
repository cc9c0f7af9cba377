/*
 * Contract for types that report a provider id, which must not be null.
 */
package auth.provider;

import androidx.annotation.NonNull;

public interface ProviderIdentified {
    @NonNull
    String getProviderId();
}
