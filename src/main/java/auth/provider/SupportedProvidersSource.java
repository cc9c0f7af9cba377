package auth.provider;

import java.util.List;

/**
 * Source of sign-in provider identifiers.
 */
public interface SupportedProvidersSource {
    /**
     * Each entry is a sign-in provider identifier string.
     */
    List<String> getProviderIds();
}
