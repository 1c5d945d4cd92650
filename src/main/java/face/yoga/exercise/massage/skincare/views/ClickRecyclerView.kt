/*
 * A RecyclerView that feeds every touch to a GestureDetector built on ClickGestureListener while a
 * ThrottledViewClick listener is set, before normal dispatch. In demo mode it intercepts all
 * touches so its children receive none.
 */
package face.yoga.exercise.massage.skincare.views

import app.core.ThrottledViewClick
import app.carousel.animation.ClickGestureListener
import android.content.Context
import android.util.AttributeSet
import android.view.GestureDetector
import android.view.MotionEvent
import androidx.recyclerview.widget.RecyclerView

class ClickRecyclerView(context: Context, attrs: AttributeSet?) : RecyclerView(context, attrs) {
    var listener: ThrottledViewClick? = null
    val gestureDetector = GestureDetector(context, ClickGestureListener(this))
    private var demoMode = false

    override fun dispatchTouchEvent(event: MotionEvent?): Boolean {
        if (listener != null && event != null) {
            gestureDetector?.onTouchEvent(event)
        }
        return super.dispatchTouchEvent(event)
    }

    /**
     * Returning true takes each gesture away from child views, while RecyclerView's own
     * onTouchEvent still gets the events.
     */
    override fun onInterceptTouchEvent(e: MotionEvent?): Boolean {
        return if (demoMode) {
            true
        } else super.onInterceptTouchEvent(e)
    }

    fun setDemoMode(demoMode: Boolean) {
        this.demoMode = demoMode
    }

    /**
     * Both setters write the same field; setMListener also accepts null, which turns gesture
     * detection off.
     */
    fun setNoDoubleClickListener(listener: ThrottledViewClick) {
        this.listener = listener
    }

    fun setMListener(listener: ThrottledViewClick?) {
        this.listener = listener
    }

    fun getMListener() = listener
}
