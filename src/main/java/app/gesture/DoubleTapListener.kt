package app.gesture

import android.view.GestureDetector
import android.view.MotionEvent

class DoubleTapListener(
    private val owner: DoubleTapHandler,
) : GestureDetector.SimpleOnGestureListener() {

    // Double taps are consumed without further handling.
    override fun onDoubleTap(e: MotionEvent): Boolean {
        e.x
        e.y
        return true
    }
}
