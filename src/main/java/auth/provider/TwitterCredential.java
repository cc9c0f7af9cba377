/*
 * Credential for the provider id "twitter.com" that holds a token and a secret. Each is passed to
 * Preconditions.f before it is stored, and copy rebuilds the credential through the constructor so
 * both checks run again. writeToParcel writes token as field 1 and secret as field 2 between
 * SafeParcelWriter.p and q.
 */
package auth.provider;

import android.os.Parcel;
import android.os.Parcelable;

import androidx.annotation.NonNull;

import com.google.android.gms.common.internal.Preconditions;
import com.google.android.gms.common.internal.safeparcel.SafeParcelWriter;

/**
 * Credential for the Twitter sign-in provider.
 */
public final class TwitterCredential extends AuthCredential {
    public static final Parcelable.Creator<TwitterCredential> CREATOR = new TwitterCredentialCreator();
    public final String token;
    public final String secret;

    public TwitterCredential(@NonNull String token, @NonNull String secret) {
        Preconditions.f(token);
        this.token = token;
        Preconditions.f(secret);
        this.secret = secret;
    }

    @NonNull
    @Override
    public final String getProvider() {
        return "twitter.com";
    }

    @NonNull
    @Override
    public final AuthCredential copy() {
        return new TwitterCredential(this.token, this.secret);
    }

    @Override
    public final void writeToParcel(@NonNull Parcel parcel, int flags) {
        int p = SafeParcelWriter.p(parcel, 20293);
        SafeParcelWriter.k(parcel, 1, this.token);
        SafeParcelWriter.k(parcel, 2, this.secret);
        SafeParcelWriter.q(parcel, p);
    }
}
