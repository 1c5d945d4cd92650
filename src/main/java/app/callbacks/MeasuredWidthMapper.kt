/*
 * Maps a view to its measuredWidth, boxed as Any; the value is 0 until the view has been measured.
 */
package app.callbacks

import android.view.View

object MeasuredWidthMapper : (View) -> Any {
    override fun invoke(it: View): Any {
        return it.measuredWidth
    }

}
