/*
 * Carries a pair of strings through a Parcel: writeToParcel writes first then second, and the
 * Parcel constructor reads them back in that order.
 */
package app.model;

import android.os.Parcel;
import android.os.Parcelable;

/** A parcelable pair of strings; a subclass gives the CREATOR. */
public abstract class BaseParcelable implements Parcelable {
    public final String first;
    public final String second;

    protected BaseParcelable(String first, String second) {
        this.first = first;
        this.second = second;
    }

    /**
     * These reads must keep the write order below, or first and second come back swapped.
     */
    protected BaseParcelable(Parcel parcel) {
        this(parcel.readString(), parcel.readString());
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(first);
        dest.writeString(second);
    }
}
