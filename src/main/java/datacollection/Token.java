/*
 * Wraps a single token string as a value object. Two Tokens are equal when their strings are
 * equal, and two null strings also count as equal.
 */
package datacollection;

import androidx.annotation.NonNull;

import java.util.Arrays;

import com.google.android.gms.common.internal.Objects;

public final class Token {
    public final String token;

    public Token(String token) {
        this.token = token;
    }

    @Override
    public final boolean equals(Object obj) {
        if (!(obj instanceof Token)) {
            return false;
        }
        return Objects.equal(this.token, ((Token) obj).token);
    }

    @Override
    @NonNull
    public final String toString() {
        Objects.ToStringHelper builder = Objects.toStringHelper(this);
        builder.add("token", this.token);
        return builder.toString();
    }

    @Override
    public final int hashCode() {
        // Hashing a one-element array keeps hashCode consistent with equals. A null token hashes
        // to 31.
        return Arrays.hashCode(new Object[]{this.token});
    }
}
