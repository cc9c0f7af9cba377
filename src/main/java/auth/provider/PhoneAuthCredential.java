/*
 * Phone sign-in credential that holds session info with an SMS code, or a verification proof, a
 * temporary proof or an enrollment ID. The constructor rejects combinations that fit none of the
 * accepted shapes, and create builds the session-plus-code form. copy and clone both rebuild an
 * equal credential through the constructor, and writeToParcel stores all seven fields under ids 1
 * to 7. instantVerification is the only field that is not final.
 */
package auth.provider;

import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

import androidx.annotation.NonNull;

import com.google.android.gms.common.internal.Preconditions;
import com.google.android.gms.common.internal.safeparcel.SafeParcelWriter;

/**
 * Credential for the phone sign-in provider.
 */
public final class PhoneAuthCredential extends AuthCredential implements Cloneable {
    public static final Parcelable.Creator<PhoneAuthCredential> CREATOR = new PhoneAuthCredentialCreator();

    public final String sessionInfo;
    public final String smsCode;
    public final boolean hasVerificationProof;
    public final String verificationProof;
    public boolean instantVerification;
    public final String enrollmentId;
    public final String temporaryProof;

    public PhoneAuthCredential(String sessionInfo, String smsCode, boolean hasVerificationProof, String verificationProof, boolean instantVerification, String enrollmentId, String temporaryProof) {
        // Accepted shapes: proof flag set with a verificationProof and no temporaryProof; flag set
        // with a temporaryProof and no verificationProof; sessionInfo and smsCode both non-empty;
        // or verificationProof with enrollmentId. Example: create("s", "123") matches the third
        // shape, while sessionInfo "s" with an empty smsCode and nothing else matches none.
        Preconditions.b((hasVerificationProof && !TextUtils.isEmpty(verificationProof) && TextUtils.isEmpty(temporaryProof)) || (hasVerificationProof && TextUtils.isEmpty(verificationProof) && !TextUtils.isEmpty(temporaryProof)) || (!TextUtils.isEmpty(sessionInfo) && !TextUtils.isEmpty(smsCode)) || (!TextUtils.isEmpty(verificationProof) && !TextUtils.isEmpty(enrollmentId)), "Cannot create PhoneAuthCredential without either verificationProof, sessionInfo, temporary proof, or enrollment ID.");
        this.sessionInfo = sessionInfo;
        this.smsCode = smsCode;
        this.hasVerificationProof = hasVerificationProof;
        this.verificationProof = verificationProof;
        this.instantVerification = instantVerification;
        this.enrollmentId = enrollmentId;
        this.temporaryProof = temporaryProof;
    }

    @NonNull
    public static PhoneAuthCredential create(@NonNull String sessionInfo, @NonNull String smsCode) {
        // With the proof flag false and every proof field null, only the session-and-code shape of
        // the constructor check can hold, so both arguments must be non-empty.
        return new PhoneAuthCredential(sessionInfo, smsCode, false, null, true, null, null);
    }

    @NonNull
    @Override
    public final String getProvider() {
        return "phone";
    }

    @NonNull
    @Override
    public final AuthCredential copy() {
        return new PhoneAuthCredential(this.sessionInfo, this.smsCode, this.hasVerificationProof, this.verificationProof, this.instantVerification, this.enrollmentId, this.temporaryProof);
    }

    @NonNull
    @Override
    public final Object clone() throws CloneNotSupportedException {
        // Builds a new instance through the constructor instead of calling super.clone, so the
        // constructor check runs again.
        return new PhoneAuthCredential(this.sessionInfo, this.smsCode, this.hasVerificationProof, this.verificationProof, this.instantVerification, this.enrollmentId, this.temporaryProof);
    }

    @Override
    public final void writeToParcel(@NonNull Parcel parcel, int flags) {
        int p = SafeParcelWriter.p(parcel, 20293);
        SafeParcelWriter.k(parcel, 1, this.sessionInfo);
        SafeParcelWriter.k(parcel, 2, this.smsCode);
        SafeParcelWriter.a(parcel, 3, this.hasVerificationProof);
        SafeParcelWriter.k(parcel, 4, this.verificationProof);
        SafeParcelWriter.a(parcel, 5, this.instantVerification);
        SafeParcelWriter.k(parcel, 6, this.enrollmentId);
        SafeParcelWriter.k(parcel, 7, this.temporaryProof);
        SafeParcelWriter.q(parcel, p);
    }

}
