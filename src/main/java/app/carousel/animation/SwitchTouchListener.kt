package app.carousel.animation

import android.annotation.SuppressLint
import android.view.MotionEvent
import android.view.View

/** Keeps a switch from being dragged over: only its click (handled elsewhere) changes it. */
class SwitchTouchListener : View.OnTouchListener {
    @SuppressLint("ClickableViewAccessibility")
    override fun onTouch(v: View, event: MotionEvent): Boolean = event.actionMasked == MotionEvent.ACTION_MOVE
}
