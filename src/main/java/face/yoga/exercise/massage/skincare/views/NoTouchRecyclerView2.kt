/*
 * A RecyclerView that can turn down whole touch gestures, so they reach its parent instead.
 */
package face.yoga.exercise.massage.skincare.views

import android.content.Context
import android.util.AttributeSet
import android.view.MotionEvent

import androidx.recyclerview.widget.RecyclerView

class NoTouchRecyclerView2 : RecyclerView {

    private var canTouch = true

    constructor(context: Context, attributeSet: AttributeSet?) : super(context, attributeSet)

    fun setCanTouch(enable: Boolean) {
        this.canTouch = enable
    }

    // Ensure parent still receives touch events
    override fun dispatchTouchEvent(ev: MotionEvent?): Boolean {
        // Returning false on ACTION_DOWN tells the parent that this view declines the gesture, so
        // later events of that gesture go to the parent and not to this list or its items.
        if (canTouch) {
            return false
        } else {
            return super.dispatchTouchEvent(ev)
        }
    }
}
