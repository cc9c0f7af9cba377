/*
 * Immutable parcelable record of two lists, a SafetyNetHeader, a token string and two further
 * objects. It is written to a Parcel as numbered fields 1 to 6, and AttestationBundleCreator reads
 * them back using the same numbers.
 */
package app.safetynet;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;
import java.util.List;

public final class AttestationBundle extends gc.m_2 {
  public static final Parcelable.Creator<AttestationBundle> CREATOR = new AttestationBundleCreator();
  public final List entries;
  public final SafetyNetHeader info;
  public final String token;
  public final gc.m0_2 metadata;
  public final AttestationOptions settings;
  public final List details;

  public AttestationBundle(ArrayList entries, SafetyNetHeader info,
      String key, gc.m0_2 metadata,
          AttestationOptions options, ArrayList details) {
    // entries, info, key and details each go through an n8.r_2 call before being stored; metadata
    // and options are stored as given and can be null.
    n8.r_2.i(entries);
    this.entries = entries;
    n8.r_2.i(info);
    this.info = info;
    n8.r_2.f(key);
    this.token = key;
    this.metadata = metadata;
    this.settings = options;
    n8.r_2.i(details);
    this.details = details;
  }

  @Override
  public void writeToParcel(Parcel parcelable, int flags) {
    // The value returned here must be handed to o8.b_2.q after the last field, so that all six
    // fields are enclosed between these two calls.
    int position = o8.b_2.p(parcelable, 20293);
    o8.b_2.o(parcelable, 1, entries);
    o8.b_2.j(parcelable, 2, info, flags);
    o8.b_2.k(parcelable, 3, token);
    o8.b_2.j(parcelable, 4, metadata, flags);
    o8.b_2.j(parcelable, 5, settings, flags);
    o8.b_2.o(parcelable, 6, details);
    o8.b_2.q(parcelable, position);
  }
}
