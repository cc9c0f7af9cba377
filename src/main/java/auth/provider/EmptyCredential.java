/*
 * writeToParcel passes the position returned by SafeParcelWriter.p straight to SafeParcelWriter.q
 * and writes no fields in between, while CREATOR is an EmptyCredentialCreator for the reading
 * direction.
 */
package auth.provider;

import android.os.Parcel;
import android.os.Parcelable;

import androidx.annotation.NonNull;

import com.google.android.gms.common.internal.safeparcel.AbstractSafeParcelable;
import com.google.android.gms.common.internal.safeparcel.SafeParcelWriter;

/**
 * Parcelable without any fields.
 */
public final class EmptyCredential extends AbstractSafeParcelable {
    public static final Parcelable.Creator<EmptyCredential> CREATOR = new EmptyCredentialCreator();

    @Override
    public final void writeToParcel(@NonNull Parcel parcel, int flags) {
        SafeParcelWriter.q(parcel, SafeParcelWriter.p(parcel, 20293));
    }
}
