/*
 * Rebuilds a SafetyNetHeader from a Parcel by reading fields 1 and 2 as strings and field 3 as a
 * list of gc.t_2 entries.
 */
package app.safetynet;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.common.internal.safeparcel.SafeParcelReader;

import java.util.ArrayList;

public final class SafetyNetHeaderCreator implements Parcelable.Creator {
	@Override
	public final Object createFromParcel(Parcel parcel) {
		int end = SafeParcelReader.s(parcel);
		String str = null;
		String str2 = null;
		// Any of the three fields that is not present stays null in the result.
		ArrayList arrayList = null;
		while (parcel.dataPosition() < end) {
			int header = parcel.readInt();
			// Casting to char keeps the low 16 bits of the header, which select the field.
			switch ((char)header) {
				case 1:
					str = SafeParcelReader.c(parcel, header);
					continue;
				case 2:
					str2 = SafeParcelReader.c(parcel, header);
					continue;
				case 3:
					arrayList = SafeParcelReader.g(parcel, header, gc.t_2.CREATOR);
					continue;
				default:
					SafeParcelReader.r(parcel, header);
			}
		}
		SafeParcelReader.h(parcel, end);
		return new SafetyNetHeader(str, str2, arrayList);
	}

	@Override
	public final Object[] newArray(int i) {
		return new SafetyNetHeader[i];
	}
}
