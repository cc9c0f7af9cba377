/*
 * Parcelable email sign-in link that holds its email, the link text and two flags. The constructor
 * derives linkUri by parsing link. writeToParcel stores only email, link, forceSameDevice and
 * crossPlatform, under ids 2 to 5, so linkUri itself is never written.
 */
package auth.provider;

import android.net.Uri;
import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

import androidx.annotation.NonNull;

import com.google.android.gms.common.internal.safeparcel.AbstractSafeParcelable;
import com.google.android.gms.common.internal.safeparcel.SafeParcelWriter;

/**
 * Parcelable sign-in link; the link is also kept parsed as a {@link Uri}.
 */
public final class SignInLink extends AbstractSafeParcelable {
    public static final Parcelable.Creator<SignInLink> CREATOR = new SignInLinkCreator();
    public final String email;
    public final String link;
    public final Uri linkUri;
    public final boolean forceSameDevice;
    public final boolean crossPlatform;

    public SignInLink(String email, String link, boolean forceSameDevice, boolean crossPlatform) {
        this.email = email;
        this.link = link;
        this.forceSameDevice = forceSameDevice;
        this.crossPlatform = crossPlatform;
        // A null or empty link leaves linkUri null instead of calling Uri.parse.
        this.linkUri = TextUtils.isEmpty(link) ? null : Uri.parse(link);
    }

    @Override
    public final void writeToParcel(@NonNull Parcel parcel, int flags) {
        int p = SafeParcelWriter.p(parcel, 20293);
        // Field ids start at 2; this method writes no field with id 1.
        SafeParcelWriter.k(parcel, 2, this.email);
        SafeParcelWriter.k(parcel, 3, this.link);
        SafeParcelWriter.a(parcel, 4, this.forceSameDevice);
        SafeParcelWriter.a(parcel, 5, this.crossPlatform);
        SafeParcelWriter.q(parcel, p);
    }
}
