/*
 * Slides the last child sideways over the first child to reveal it, using a ViewDragHelper.
 * Touches pass from onInterceptTouchEvent and onTouchEvent into the helper. Its callback limits
 * the slide to the secondary view's width, records the state and, on release, settles the row open
 * or closed. open and close either reuse that settling or jump at once, and computeScroll drives
 * each animated frame. onLayout puts the secondary view on the drag side and puts back the main
 * view's offset.
 */
package face.yoga.exercise.massage.skincare.views

import android.content.Context
import android.util.AttributeSet
import android.view.MotionEvent
import android.view.View
import android.widget.FrameLayout
import androidx.core.view.ViewCompat
import androidx.customview.widget.ViewDragHelper
import kotlin.math.abs

/**
 * A row that is swiped sideways to show the view behind it. The first child is the view behind
 * (the secondary view), the last child the main view that slides.
 *
 * States: 0 closed, 2 open, 4 dragging. Drag edges: 1 left, 2 right.
 */
class SwipeRevealLayout @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : FrameLayout(context, attrs, defStyleAttr) {

    /** Told when the user starts a swipe and when the row is open. */
    interface SwipeListener {
        fun onSwipeStarted() {}

        fun onSwipeOpened() {}
    }

    private var dragEdge = DRAG_EDGE_RIGHT
    private var swipeListener: SwipeListener? = null

    /** The current state: [STATE_CLOSE], [STATE_OPEN] or [STATE_DRAGGING]. */
    var dragState = STATE_CLOSE
        private set

    val currentState: Int
        get() = dragState

    private val mainView: View?
        get() = if (childCount > 0) getChildAt(childCount - 1) else null

    private val secondaryView: View?
        get() = if (childCount > 1) getChildAt(0) else null

    private val dragHelper: ViewDragHelper = ViewDragHelper.create(this, 1.0f, object : ViewDragHelper.Callback() {
        // Only the sliding main view can be captured; touches on the secondary view start no drag.
        override fun tryCaptureView(child: View, pointerId: Int): Boolean = child === mainView

        // With DRAG_EDGE_RIGHT, paddingLeft 0 and a secondary width of 200, left stays within
        // -200..0; with the left edge, within 0..200.
        override fun clampViewPositionHorizontal(child: View, left: Int, dx: Int): Int {
            val range = secondaryView?.width ?: 0
            return if (dragEdge == DRAG_EDGE_RIGHT) {
                left.coerceIn(paddingLeft - range, paddingLeft)
            } else {
                left.coerceIn(paddingLeft, paddingLeft + range)
            }
        }

        // With no secondary view the range is 0, so the helper finds nothing to drag.
        override fun getViewHorizontalDragRange(child: View): Int = secondaryView?.width ?: 0

        override fun onViewDragStateChanged(state: Int) {
            // Catching a settling row does not report a second start, since dragState stays
            // STATE_DRAGGING until the helper goes idle.
            if (state == ViewDragHelper.STATE_DRAGGING && dragState != STATE_DRAGGING) {
                dragState = STATE_DRAGGING
                swipeListener?.onSwipeStarted()
            } else if (state == ViewDragHelper.STATE_IDLE) {
                val main = mainView ?: return
                // Any resting position other than paddingLeft counts as open.
                dragState = if (main.left == paddingLeft) STATE_CLOSE else STATE_OPEN
                if (dragState == STATE_OPEN) {
                    swipeListener?.onSwipeOpened()
                }
            }
        }

        override fun onViewReleased(releasedChild: View, xvel: Float, yvel: Float) {
            val range = secondaryView?.width ?: 0
            val moved = abs(releasedChild.left - paddingLeft)
            // Velocity is ignored: with width 200, a move of 101 opens the row and 100 closes it.
            val open = moved > range / 2
            settle(open)
        }
    })

    fun setDragEdge(edge: Int) {
        dragEdge = edge
        requestLayout()
    }

    fun setSwipeListener(listener: SwipeListener?) {
        swipeListener = listener
    }

    fun open(animate: Boolean) = moveTo(true, animate)

    fun close(animate: Boolean) = moveTo(false, animate)

    private fun openLeft(): Int {
        val range = secondaryView?.width ?: 0
        return if (dragEdge == DRAG_EDGE_RIGHT) paddingLeft - range else paddingLeft + range
    }

    private fun moveTo(open: Boolean, animate: Boolean) {
        val main = mainView ?: return
        if (animate) {
            settle(open)
        } else {
            // Stops any running settle so it cannot move the view after the jump.
            dragHelper.abort()
            val target = if (open) openLeft() else paddingLeft
            // offsetLeftAndRight takes a distance, so the target becomes its difference from the
            // current left.
            main.offsetLeftAndRight(target - main.left)
            dragState = if (open) STATE_OPEN else STATE_CLOSE
        }
    }

    private fun settle(open: Boolean) {
        val main = mainView ?: return
        val target = if (open) openLeft() else paddingLeft
        // smoothSlideViewTo returns false when the view already sits at the target, and no idle
        // callback follows, so the state is set here instead.
        if (dragHelper.smoothSlideViewTo(main, target, main.top)) {
            ViewCompat.postInvalidateOnAnimation(this)
        } else {
            dragState = if (open) STATE_OPEN else STATE_CLOSE
        }
    }

    override fun onLayout(changed: Boolean, left: Int, top: Int, right: Int, bottom: Int) {
        val main = mainView
        // Read before super.onLayout, which puts the main view back at its resting place; it is
        // used to restore a row that is being dragged.
        val mainLeft = main?.left ?: paddingLeft
        super.onLayout(changed, left, top, right, bottom)
        val secondary = secondaryView
        if (secondary != null) {
            val w = secondary.measuredWidth
            // For the right edge the secondary view is right-aligned: width 1000, paddingRight 0
            // and child width 200 give l = 800.
            val l = if (dragEdge == DRAG_EDGE_RIGHT) right - left - paddingRight - w else paddingLeft
            secondary.layout(l, secondary.top, l + w, secondary.bottom)
        }
        // An open row is moved to the open position for the current width, and a closed row keeps
        // the place super.onLayout gave it.
        if (main != null && dragState == STATE_OPEN) {
            main.offsetLeftAndRight(openLeft() - main.left)
        } else if (main != null && dragState == STATE_DRAGGING) {
            main.offsetLeftAndRight(mainLeft - main.left)
        }
    }

    override fun onInterceptTouchEvent(ev: MotionEvent): Boolean =
        dragHelper.shouldInterceptTouchEvent(ev) || super.onInterceptTouchEvent(ev)

    override fun onTouchEvent(event: MotionEvent): Boolean {
        dragHelper.processTouchEvent(event)
        if (event.actionMasked == MotionEvent.ACTION_MOVE && dragState == STATE_DRAGGING) {
            // Once a drag is under way, the parent is asked not to take the gesture for its own
            // scrolling.
            parent?.requestDisallowInterceptTouchEvent(true)
        }
        // Returning true keeps the rest of the gesture coming to this view.
        return true
    }

    override fun computeScroll() {
        // continueSettling moves the view one step and returns true while distance remains, so
        // each frame asks for the next.
        if (dragHelper.continueSettling(true)) {
            ViewCompat.postInvalidateOnAnimation(this)
        }
    }

    companion object {
        const val STATE_CLOSE = 0
        const val STATE_OPEN = 2
        const val STATE_DRAGGING = 4
        const val DRAG_EDGE_LEFT = 1
        const val DRAG_EDGE_RIGHT = 2
    }
}
