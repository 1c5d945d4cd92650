package face.yoga.exercise.massage.skincare.views

import android.content.Context
import android.util.AttributeSet
import android.view.MotionEvent
import androidx.coordinatorlayout.widget.CoordinatorLayout

class CustomCoordinatorLayout (context: Context, attrs: AttributeSet): CoordinatorLayout(context, attrs) {

    // Always intercepts touch events
    override fun onInterceptTouchEvent(ev: MotionEvent): Boolean {
        return true
    }

    fun setShouldInterceptTouchEvent(shouldInterceptTouchEvent: Boolean) {
    }
}
