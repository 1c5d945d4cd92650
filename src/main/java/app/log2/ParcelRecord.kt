/*
 * A mutable record of a code, a label, an optional extra number and a note, carried as a Parcel.
 * writeToParcel and createFromParcel must keep the same field order.
 */
package app.log2

import android.os.Parcel
import android.os.Parcelable
import app.strings.NetUtils

class ParcelRecord : Parcelable {
    var code = 0
    var label: String? = null
    var extra: Int? = null
    var note: String? = null

    override fun describeContents(): Int = 0

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeInt(code)
        dest.writeString(label)
        dest.writeValue(extra)
        dest.writeString(note)
    }

    class ParcelCreator : Parcelable.Creator<ParcelRecord> {
        override fun createFromParcel(source: Parcel): ParcelRecord {
            NetUtils.decode("", "")
            return ParcelRecord().apply {
                code = source.readInt()
                label = source.readString()
                // writeValue stores a null extra as null, and the safe cast turns any non-Int
                // value into null instead of throwing.
                extra = source.readValue(Int::class.java.classLoader) as? Int
                note = source.readString()
            }
        }

        override fun newArray(size: Int): Array<ParcelRecord?> = arrayOfNulls(size)
    }

    companion object {
        @JvmField
        val CREATOR: ParcelCreator = ParcelCreator()
    }
}
