package datacollection;

import androidx.annotation.NonNull;

import java.util.Arrays;

import objects.ObjectsHelper;

public final class Token {
    public final String token;

    /**
     * A null token is allowed; hashCode then returns 31.
     */
    public Token(String token) {
        this.token = token;
    }

    @Override
    public final boolean equals(Object obj) {
        if (!(obj instanceof Token)) {
            return false;
        }
        return ObjectsHelper.equal(this.token, ((Token) obj).token);
    }

    @Override
    @NonNull
    public final String toString() {
        ObjectsHelper.ToStringBuilder builder = new ObjectsHelper.ToStringBuilder(this);
        builder.add(this.token, "token");
        return builder.toString();
    }

    @Override
    public final int hashCode() {
        // Hashes only the token, matching equals so equal tokens share a hash code.
        return Arrays.hashCode(new Object[]{this.token});
    }
}
