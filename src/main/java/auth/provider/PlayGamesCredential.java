/*
 * Credential for the provider id "playgames.google.com" that wraps one server auth code. The
 * constructor passes the code to Preconditions.f before storing it, copy builds a new instance
 * from the same code, and writeToParcel writes it as field 1 between the SafeParcelWriter.p and q
 * calls.
 */
package auth.provider;

import android.os.Parcel;
import android.os.Parcelable;

import androidx.annotation.NonNull;

import com.google.android.gms.common.internal.Preconditions;
import com.google.android.gms.common.internal.safeparcel.SafeParcelWriter;

/**
 * Credential for the Play Games sign-in provider.
 */
public final class PlayGamesCredential extends AuthCredential {

    public static final Parcelable.Creator<PlayGamesCredential> CREATOR = new PlayGamesCredentialCreator();

    public final String serverAuthCode;

    public PlayGamesCredential(@NonNull String serverAuthCode) {
        Preconditions.f(serverAuthCode);
        this.serverAuthCode = serverAuthCode;
    }

    @NonNull
    @Override
    public final String getProvider() {
        return "playgames.google.com";
    }

    @NonNull
    @Override
    public final AuthCredential copy() {
        // Going through the constructor means the copy's code passes Preconditions.f just as the
        // original did.
        return new PlayGamesCredential(this.serverAuthCode);
    }

    @Override
    public final void writeToParcel(@NonNull Parcel parcel, int flags) {
        int p = SafeParcelWriter.p(parcel, 20293);
        SafeParcelWriter.k(parcel, 1, this.serverAuthCode);
        SafeParcelWriter.q(parcel, p);
    }
}
