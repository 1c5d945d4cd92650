package face.yoga.exercise.massage.skincare.views

import android.content.Context
import android.util.AttributeSet
import android.view.MotionEvent
import android.view.View
import android.view.ViewConfiguration
import android.widget.FrameLayout

import androidx.viewpager2.widget.ViewPager2
import androidx.viewpager2.widget.ViewPager2.ORIENTATION_HORIZONTAL
import androidx.viewpager2.widget.ViewPager2.ORIENTATION_VERTICAL
import androidx.viewpager2.widget.ViewPager2.Orientation

import kotlin.math.abs

// helper class to manage nested scrolling of child view pagers
class NestedScrollableHost(
    context: Context,
    attrs: AttributeSet?
) : FrameLayout(context, attrs) {

    private val touchSlop: Int
    private var downX = 0f
    private var downY = 0f

    init {
        touchSlop = ViewConfiguration.get(context).scaledTouchSlop
    }

    private val child: View? get() = if (childCount > 0) getChildAt(0) else null

    private val parentViewPager: ViewPager2?
        get() {
            var v: View? = parent as? View
            while (v != null && v !is ViewPager2) v = v.parent as? View
            return v as? ViewPager2
        }

    fun canScrollInDirection(
        delta: Float,
        @Orientation orientation: Int
    ): Boolean {
        val requestedPosition = -Math.signum(delta).toInt()
        return when (orientation) {
            ORIENTATION_HORIZONTAL -> child?.canScrollHorizontally(requestedPosition) ?: false
            ORIENTATION_VERTICAL -> child?.canScrollVertically(requestedPosition) ?: false
            else -> throw IllegalArgumentException()
        }
    }

    override fun onInterceptTouchEvent(e: MotionEvent): Boolean {
        val parentVp = parentViewPager ?: return super.onInterceptTouchEvent(e)
        // Obtain pager's orientation
        val orientation = parentVp.orientation
        // Exit if we can't go either direction
        if (!canScrollInDirection(-1f, orientation) && !canScrollInDirection(1f, orientation))
            return super.onInterceptTouchEvent(e)
        if (e.action == MotionEvent.ACTION_DOWN) {
            downX = e.x
            downY = e.y
            parent.requestDisallowInterceptTouchEvent(true)
        } else if (e.action == MotionEvent.ACTION_MOVE) {
            val dx = e.x - downX
            val dy = e.y - downY
            val isVpHorizontal = orientation == ORIENTATION_HORIZONTAL
            // assuming ViewPager2 touch-slop is 2x touch-slop of child
            val scaledDx = abs(dx) * if (isVpHorizontal) .5f else 1f
            val scaledDy = abs(dy) * if (isVpHorizontal) 1f else .5f
            if (scaledDx > touchSlop || scaledDy > touchSlop) {
                if (isVpHorizontal == (scaledDy > scaledDx)) {
                    // Gesture is perpendicular, allow all parents to intercept
                    parent.requestDisallowInterceptTouchEvent(false)
                } else {
                    // Gesture is parallel, query child if movement in that direction is possible
                    if (canScrollInDirection(if (isVpHorizontal) dx else dy, orientation)) {
                        // Child can scroll, disallow all parents to intercept
                        parent.requestDisallowInterceptTouchEvent(true)
                    } else {
                        // Child cannot scroll, allow all parents to intercept
                        parent.requestDisallowInterceptTouchEvent(false)
                    }
                }
            }
        }
        return super.onInterceptTouchEvent(e)
    }
}
