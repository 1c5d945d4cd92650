/*
 * Groups small helpers. Two of them restore media3 objects from a Bundle, one inflates a layout
 * with a view group's context, and one formats a string from the leading part of an argument
 * array.
 */
package app.callbacks

import android.os.Bundle
import android.os.Parcelable
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import app.strings.NetUtils
import androidx.media3.common.AdPlaybackState
import androidx.media3.common.HeartRating

internal class ViewBundleHelper {
    // Restores the ad playback state saved in the bundle
    fun c_5(bundle: Bundle): AdPlaybackState = AdPlaybackState.fromBundle(bundle)

    // Restores a heart rating saved in the bundle
    fun c(bundle: Bundle): HeartRating = HeartRating.fromBundle(bundle)

    companion object {
        // The inflater takes its context from viewGroup, and the new view is attached to
        // viewGroup2 only when z is true.
        @JvmStatic
        fun inflateView(viewGroup: ViewGroup, context: String, i: Int, viewGroup2: ViewGroup?, z: Boolean): View =
                LayoutInflater.from(viewGroup.context).inflate(i, viewGroup2, z)

        @JvmStatic
        fun formatString(objArr: Array<out Any?>, intValue: Int, str: String, p3: String, p4: String): String {
            // Keeps the first intValue arguments, and any slots past the end of the array stay
            // null; for example, 2 arguments with intValue 3 leave the third slot null.
            val objCopyOfRange = arrayOfNulls<Any>(intValue)
            System.arraycopy(objArr, 0, objCopyOfRange, 0, minOf(objArr.size, intValue))
            // No locale is passed here, so numbers are formatted with the default locale.
            val strFormat = String.format(str, *objCopyOfRange)
            NetUtils.decode(p3, p4)
            return strFormat
        }
    }
}
