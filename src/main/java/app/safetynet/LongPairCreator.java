/*
 * Rebuilds a LongPair from a Parcel by reading fields 1 and 2 as longs until the end offset. Other
 * field numbers go to SafeParcelReader.r.
 */
package app.safetynet;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.common.internal.safeparcel.SafeParcelReader;

public final class LongPairCreator implements Parcelable.Creator {
	@Override
	public final Object createFromParcel(Parcel parcel) {
		// A field missing from the parcel leaves its value at zero, and the fields can arrive in
		// either order.
		long longValue1 = 0L;
		int end = SafeParcelReader.s(parcel);
		long longValue2 = 0L;
		while (parcel.dataPosition() < end) {
			int header = parcel.readInt();
			switch ((char)header) {
				case 2:
					longValue2 = SafeParcelReader.o(parcel, header);
					continue;
				case 1:
					longValue1 = SafeParcelReader.o(parcel, header);
					continue;
				default:
					SafeParcelReader.r(parcel, header);
			}
		}
		SafeParcelReader.h(parcel, end);
		return new LongPair(longValue1, longValue2);
	}

	@Override
	public final Object[] newArray(int i) {
		return new LongPair[i];
	}
}
