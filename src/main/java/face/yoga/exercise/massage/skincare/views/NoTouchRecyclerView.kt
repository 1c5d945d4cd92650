/*
 * A RecyclerView whose own touch handling can be switched off with setCanTouch.
 */
package face.yoga.exercise.massage.skincare.views

import android.content.Context
import android.util.AttributeSet
import android.view.MotionEvent

import androidx.recyclerview.widget.RecyclerView

class NoTouchRecyclerView : RecyclerView {

    private var canTouch = true

    constructor(context: Context, attributeSet: AttributeSet?) : super(context, attributeSet)

    fun setCanTouch(enable: Boolean) {
        this.canTouch = enable
    }

    /**
     * When canTouch is true, each event is reported as consumed but is not passed to RecyclerView,
     * so no scroll or fling starts; false restores normal handling.
     */
    override fun onTouchEvent(e: MotionEvent?): Boolean {
        if(canTouch){
            return true
        } else {
            return super.onTouchEvent(e)
        }
    }
}
