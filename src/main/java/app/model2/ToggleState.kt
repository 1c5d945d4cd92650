/*
 * Wraps a single boolean as a Parcelable. It is written as one byte and rebuilt by the creator
 * exposed as the static CREATOR field.
 */
package app.model2

import android.os.Parcel
import android.os.Parcelable
import app.strings.NetUtils

class ToggleState : Parcelable {

    var enabled: Boolean = false

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeByte((if (enabled) 1 else 0).toByte())
    }

    class ToggleStateCreator : Parcelable.Creator<ToggleState?> {
        override fun createFromParcel(parcel: Parcel): ToggleState {
            // return value is discarded
            NetUtils.decodeString("", "")
            val res = ToggleState()
            // Any non-zero byte reads as true, so the 1 or 0 written by writeToParcel round-trips
            // exactly.
            res.enabled = (parcel.readByte().toInt() != 0)

            return res
        }

        override fun newArray(size: Int): Array<ToggleState?> {
            return arrayOfNulls(size)
        }
    }

    companion object {
        @JvmField
        val CREATOR: ToggleStateCreator = ToggleStateCreator()
    }


}
