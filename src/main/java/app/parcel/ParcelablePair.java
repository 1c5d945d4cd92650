/*
 * Deprecated Parcelable built from two strings or from a Parcel, both handed to BaseParcelable.
 * The CREATOR lets Android rebuild instances and arrays when unparceling.
 */
package app.parcel;

import android.os.Parcel;
import android.os.Parcelable;

import app.model.BaseParcelable;

@Deprecated
public final class ParcelablePair extends BaseParcelable
{

    public static final Parcelable.Creator<ParcelablePair> CREATOR = new Parcelable.Creator<ParcelablePair>() {
        @Override
        public final ParcelablePair createFromParcel(Parcel parcel) {
            // The Parcel constructor passes the parcel to the superclass, which must read the
            // values in the order they were written.
            return new ParcelablePair(parcel);
        }

        @Override
        public final ParcelablePair[] newArray(int size) {
            return new ParcelablePair[size];
        }
    };

    public ParcelablePair(String first, String second) {
        super(first, second);
    }

    public ParcelablePair(Parcel parcel) {
        super(parcel);
    }
}
