/*
 * Forwards each touch on the attached view to the holder's `viewPager`. It returns false, after
 * printing the stack trace, when the pager is null or the dispatch throws.
 */
package app.calendar

import android.view.MotionEvent
import android.view.View

class DispatchTouchListener(val handler: HotViewHolder) :
    View.OnTouchListener {
    override fun onTouch(v: View?, event: MotionEvent?): Boolean {
        var result: Boolean
        try {
            val pager = handler.viewPager
            result = pager!!.dispatchTouchEvent(event)
        } catch (ignored: Exception) {
            ignored.printStackTrace()
            result = false
        }
        return result
    }
}
