/*
 * Parcelable holder of a nonce, a package name and a list, written as fields 1 to 3 that
 * SafetyNetHeaderCreator reads back.
 */
package app.safetynet;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;
import java.util.List;

public final class SafetyNetHeader extends gc.m_2 {
  public static final Parcelable.Creator<SafetyNetHeader> CREATOR = new SafetyNetHeaderCreator();
  public String nonce;
  public String packageName;
  public List signatures;

  /**
   * Leaves all three public fields null until they are assigned directly.
   */
  public SafetyNetHeader() {
  }

  public SafetyNetHeader(String nonce, String packageName, ArrayList signatures) {
    this.nonce = nonce;
    this.packageName = packageName;
    this.signatures = signatures;
  }

  @Override
  public void writeToParcel(Parcel parcelable, int flags) {
    int position = o8.b_2.p(parcelable, 20293);
    o8.b_2.k(parcelable, 1, nonce);
    o8.b_2.k(parcelable, 2, packageName);
    o8.b_2.o(parcelable, 3, signatures);
    o8.b_2.q(parcelable, position);
  }
}
