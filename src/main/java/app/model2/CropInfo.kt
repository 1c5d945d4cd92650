/*
 * Carries eight optional lists of points, an optional rectangle and a flip flag between Android
 * components as a Parcelable. writeToParcel and CropInfoCreator.createFromParcel must handle the
 * fields in exactly the same order, because a parcel stores values by position only. The companion
 * exposes the creator as a static CREATOR field, which is the name Parcel looks up.
 */
package app.model2

import android.graphics.PointF
import android.graphics.Rect
import android.os.Parcel
import android.os.Parcelable
import app.strings.NetUtils

class CropInfo : Parcelable {


    @JvmField var pointsA: java.util.ArrayList<PointF>? = null
    @JvmField var pointsB: ArrayList<PointF>? = null
    @JvmField var pointsC: ArrayList<PointF>? = null
    @JvmField var pointsD: ArrayList<PointF>? = null
    @JvmField var pointsE: ArrayList<PointF>? = null
    @JvmField var pointsF: ArrayList<PointF>? = null
    @JvmField var pointsG: ArrayList<PointF>? = null
    @JvmField var pointsH: ArrayList<PointF>? = null
    @JvmField var bounds: Rect? = null
    @JvmField var imageFlipped = false
    override fun describeContents(): Int {
        return 0
    }

    /**
     * Prints only the bounds and the flip flag, not the point lists. With null bounds, each side
     * prints as null.
     */
    override fun toString(): String {
        val rect_top = bounds?.top
        val rect_bottom = bounds?.bottom
        val rect_left = bounds?.left
        val rect_right = bounds?.right
        val sb = StringBuilder()
        sb.append("rect")
        sb.append(" top = ")
        sb.append(rect_top)
        sb.append(", bottom = ")
        sb.append(rect_bottom)
        sb.append(" left = ")
        sb.append(rect_left)
        sb.append(", right = ")
        sb.append(rect_right)
        sb.append(" isImageFlipped=")
        sb.append(imageFlipped)
        sb.append(")")
        return sb.toString()
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        // A null list is written as a marker that createTypedArrayList reads back as null, while
        // an empty list comes back empty. So null and empty stay distinct across the parcel.
        parcel.writeTypedList(pointsA)
        parcel.writeTypedList(pointsB)
        parcel.writeTypedList(pointsC)
        parcel.writeTypedList(pointsD)
        parcel.writeTypedList(pointsE)
        parcel.writeTypedList(pointsF)
        parcel.writeTypedList(pointsG)
        parcel.writeTypedList(pointsH)
        parcel.writeParcelable(bounds, flags)
        // The flag takes one byte, 1 or 0, and the reader treats any non-zero byte as true.
        parcel.writeByte((if (imageFlipped) 1 else 0).toByte())
    }

    class CropInfoCreator : Parcelable.Creator<CropInfo> {
        override fun createFromParcel(parcel: Parcel): CropInfo {
            // return value is discarded
            NetUtils.decodeString("", "")
            val result = CropInfo()

            result.pointsA = parcel.createTypedArrayList(PointF.CREATOR)
            result.pointsB = parcel.createTypedArrayList(PointF.CREATOR)
            result.pointsC = parcel.createTypedArrayList(PointF.CREATOR)
            result.pointsD = parcel.createTypedArrayList(PointF.CREATOR)
            result.pointsE = parcel.createTypedArrayList(PointF.CREATOR)
            result.pointsF = parcel.createTypedArrayList(PointF.CREATOR)
            result.pointsG = parcel.createTypedArrayList(PointF.CREATOR)

            result.pointsH = parcel.createTypedArrayList(PointF.CREATOR)
            // Rect's class loader is passed so the framework class can be rebuilt. A null bounds
            // written by writeToParcel reads back as null.
            result.bounds = parcel.readParcelable<Rect>(
                Rect::class.java.getClassLoader()
            )
            result.imageFlipped = (parcel.readByte().toInt() != 0)

            return result
        }

        override fun newArray(size: Int): Array<CropInfo?> {
            return arrayOfNulls<CropInfo>(size)
        }
    }

    companion object {
        @JvmField
        val CREATOR: CropInfoCreator = CropInfoCreator()
    }

}
