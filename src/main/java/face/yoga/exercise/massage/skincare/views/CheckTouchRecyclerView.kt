/*
 * Reports the first horizontal drag to a listener. After a down event, once a move strays more
 * than 15px horizontally from it, dragging latches true and onDragStart fires once. This class
 * never resets dragging, so later gestures report nothing unless it is cleared from outside. Every
 * event still reaches RecyclerView.
 */
package face.yoga.exercise.massage.skincare.views

import androidx.recyclerview.widget.RecyclerView as BaseRecyclerView
import android.content.Context
import android.util.AttributeSet
import android.view.MotionEvent
import kotlin.math.abs

class CheckTouchRecyclerView(
    context: Context, attrs: AttributeSet?
) : BaseRecyclerView(context, attrs) {

    var downX = 0f
    var dragging = false

    var listener: DragListener? = null

    override fun onTouchEvent(e: MotionEvent?): Boolean {
        if (!dragging
            && e != null) {
            when (e.action) {
                MotionEvent.ACTION_DOWN -> downX = e.x
                MotionEvent.ACTION_MOVE -> {
                    val distance = abs(e.x - downX)
                    if (distance > 15f) {
                        this.dragging = true
                        listener?.onDragStart()
                    }
                }
            }
        }
        return super.onTouchEvent(e)
    }

    fun setCallBack(dragListener: DragListener?) {
        listener = dragListener
    }

    interface DragListener {
        fun onDragStart()
    }
}
