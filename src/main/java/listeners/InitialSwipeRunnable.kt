package listeners

import com.google.android.ui.SwipeView

/** Posted once the swipe view is laid out: its content's place becomes the origin the swipes start from and snap back to. */
class InitialSwipeRunnable(private val view: SwipeView) : Runnable {
    override fun run() {
        view.originX = view.contentLayout.x
    }
}
