/*
 * A CoordinatorLayout whose touch interception can be forced on from outside.
 */
package face.yoga.exercise.massage.skincare.views

import android.content.Context
import android.util.AttributeSet
import android.view.MotionEvent
import androidx.coordinatorlayout.widget.CoordinatorLayout

class CustomCoordinatorLayout (context: Context, attrs: AttributeSet): CoordinatorLayout(context, attrs) {

    private var shouldInterceptTouchEvent = false

    // Intercepts touch events while told to, otherwise as a CoordinatorLayout does
    override fun onInterceptTouchEvent(ev: MotionEvent): Boolean {
        return shouldInterceptTouchEvent || super.onInterceptTouchEvent(ev)
    }

    /**
     * While true, every gesture is taken from the children, and a child already receiving one gets
     * ACTION_CANCEL.
     */
    fun setShouldInterceptTouchEvent(shouldInterceptTouchEvent: Boolean) {
        this.shouldInterceptTouchEvent = shouldInterceptTouchEvent
    }
}
