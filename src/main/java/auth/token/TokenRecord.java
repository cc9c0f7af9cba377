/*
 * Abstract holder exposing a token string with its issue and expiry times.
 */
package auth.token;

import androidx.annotation.NonNull;

public abstract class TokenRecord {

    @NonNull
    public abstract long getExpiresAt();

    @NonNull
    public abstract long getIssuedAt();

    @NonNull
    public abstract String getToken();

}
