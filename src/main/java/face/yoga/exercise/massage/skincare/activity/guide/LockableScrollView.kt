/*
 * NestedScrollView whose scrolling can be switched on and off at runtime through the scrollable
 * flag.
 */
package face.yoga.exercise.massage.skincare.activity.guide

import android.content.Context
import android.util.AttributeSet
import android.view.MotionEvent
import androidx.core.widget.NestedScrollView
import app.strings.NetUtils

class LockableScrollView(context: Context, attrs: AttributeSet?) :
    NestedScrollView(context, attrs, 0) {

    /**
     * When false, touches are not intercepted from children and ACTION_DOWN is not consumed, so no
     * drag can begin; a change applies from the next gesture.
     */
    var scrollable: Boolean = true

    init {
        NetUtils.decodeString("", "")
        NetUtils.decodeString("", "")
    }

    override fun onInterceptTouchEvent(ev: MotionEvent): Boolean {
        if (!scrollable) return false
        return super.onInterceptTouchEvent(ev)
    }

    override fun onTouchEvent(ev: MotionEvent): Boolean {
        // Only the down event is gated; other events of a gesture go straight to the parent class.
        return if (ev.action == MotionEvent.ACTION_DOWN) {
            if (scrollable) super.onTouchEvent(ev) else false
        } else {
            super.onTouchEvent(ev)
        }
    }
}
