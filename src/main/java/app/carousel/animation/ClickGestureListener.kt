/*
 * Sends both single taps and long presses on a ClickRecyclerView to the same onClick of its
 * listener, passing the recycler view itself. When getMListener returns null, nothing is
 * forwarded.
 */
package app.carousel.animation

import android.view.GestureDetector
import android.view.MotionEvent
import face.yoga.exercise.massage.skincare.views.ClickRecyclerView

class ClickGestureListener (private val recyclerView: ClickRecyclerView):
    GestureDetector.SimpleOnGestureListener() {
    override fun onSingleTapUp(e: MotionEvent): Boolean {
        recyclerView.getMListener()?.onClick(recyclerView)
        return super.onSingleTapUp(e)
    }

    override fun onLongPress(e: MotionEvent) {
        recyclerView.getMListener()?.onClick(recyclerView)
        super.onLongPress(e)
    }
}
