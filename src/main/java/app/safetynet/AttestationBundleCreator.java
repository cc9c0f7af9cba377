/*
 * Rebuilds an AttestationBundle from a Parcel. It reads headers until the end offset, stores each
 * value by its field number and passes other numbers to SafeParcelReader.r. It then hands the six
 * collected values to the constructor.
 */
package app.safetynet;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.common.internal.safeparcel.SafeParcelReader;

import java.util.ArrayList;

public final class AttestationBundleCreator implements Parcelable.Creator {
	@Override
	public final Object createFromParcel(Parcel parcel) {
		int end = SafeParcelReader.s(parcel);
		// A field that is absent from the parcel stays null here and reaches the constructor as
		// null.
		ArrayList arrayList = null;
		SafetyNetHeader safetyNetHeader = null;
		String str = null;
		gc.m0_2 clientInfo = null;
		AttestationOptions attestationOptions = null;
		ArrayList arrayList1 = null;
		while (parcel.dataPosition() < end) {
			int header = parcel.readInt();
			// Casting to char keeps the low 16 bits of the header as the field number. For
			// example, a header whose low 16 bits equal 3 is read as the token string.
			switch ((char)header) {
				case 1:
					arrayList = SafeParcelReader.g(parcel, header, gc.t_2.CREATOR);
					continue;
				case 2:
					safetyNetHeader = SafeParcelReader.b(parcel, header, SafetyNetHeader.CREATOR);
					continue;
				case 3:
					str = SafeParcelReader.c(parcel, header);
					continue;
				case 4:
					clientInfo = SafeParcelReader.b(parcel, header, gc.m0_2.CREATOR);
					continue;
				case 5:
					attestationOptions = SafeParcelReader.b(parcel, header, AttestationOptions.CREATOR);
					continue;
				case 6:
					arrayList1 = SafeParcelReader.g(parcel, header, gc.g0_2.CREATOR);
					continue;
				default:
					SafeParcelReader.r(parcel, header);
			}
		}
		SafeParcelReader.h(parcel, end);
		return new AttestationBundle(arrayList, safetyNetHeader, str, clientInfo, attestationOptions, arrayList1);
	}

	@Override
	public final Object[] newArray(int i) {
		return new AttestationBundle[i];
	}
}
