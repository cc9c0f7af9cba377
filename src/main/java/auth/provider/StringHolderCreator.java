/*
 * Reads a StringHolder back from a parcel by walking field headers up to the end position from
 * SafeParcelReader.s. It keeps the string from the header whose id is 1 and passes every other
 * header to SafeParcelReader.r.
 */
package auth.provider;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.common.internal.safeparcel.SafeParcelReader;

/**
 * @see StringHolder
 */
public final class StringHolderCreator implements Parcelable.Creator {
    @Override
    public final Object createFromParcel(Parcel parcel) {
        // If no matching field appears the holder is built with null, and if several appear the
        // last one wins.
        String string = null;
        int afterStart = SafeParcelReader.s(parcel);
        while (parcel.dataPosition() < afterStart) {
            int header = parcel.readInt();
            // The char cast keeps the low 16 bits of the header, and only those are compared with
            // 1.
            if ((char) header != 1) {
                SafeParcelReader.r(parcel, header);
            } else {
                string = SafeParcelReader.c(parcel, header);
            }
        }
        SafeParcelReader.h(parcel, afterStart);
        return new StringHolder(string);
    }

    @Override
    public final Object[] newArray(int size) {
        return new StringHolder[size];
    }
}
