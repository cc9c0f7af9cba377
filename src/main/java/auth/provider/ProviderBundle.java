package auth.provider;

import android.os.Bundle;

import base.ProviderBase;

/**
 * Provider whose identifier is read from a {@link Bundle}.
 */
public final class ProviderBundle extends ProviderBase {
    public final Bundle bundle;

    public ProviderBundle(Bundle bundle) {
        this.bundle = bundle;
    }

    public final String getProviderIdFromBundle() {
        // Returns null when the bundle holds no string under this key.
        return bundle.getString("com.google.firebase.auth.KEY_PROVIDER_ID");
    }
}
