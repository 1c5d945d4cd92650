/*
 * Swipe listener set on each workout row's SwipeRevealLayout. When a swipe starts it walks the
 * children currently attached to the holder's RecyclerView and closes every other row's
 * SwipeRevealLayout whose dragState is 2, leaving the row being swiped untouched. It depends on
 * WorkoutItemHolder.recyclerView, set in onCreateViewHolder; when that is null nothing happens.
 */
package app.adapters

import android.view.View
import androidx.recyclerview.widget.RecyclerView
import face.yoga.exercise.massage.skincare.R
import face.yoga.exercise.massage.skincare.views.SwipeRevealLayout

class SwipeCloseListener(val WorkoutItemHolder: WorkoutItemAdapter.WorkoutItemHolder, val listener: SwipeRevealLayout) : SwipeRevealLayout.SwipeListener {
    // Closes every other open row in the list when a swipe starts
    override fun onSwipeStarted() {
        val six: RecyclerView? = WorkoutItemHolder.recyclerView
        if (six != null) {
            val childCount: Int = six.childCount
            // Only attached child views are visited; rows scrolled off screen are handled when
            // rebound, since onBindViewHolder also closes a layout in dragState 2.
            for (i in 0 until childCount) {
                val child : View = WorkoutItemHolder.recyclerView!!.getChildAt(i)
                val view: View? = child.findViewById(R.id.view_swipe)
                if (view is SwipeRevealLayout) {
                    val swipeLayout: SwipeRevealLayout = view
                    // Compared against the layout this listener was created for, so the row
                    // starting the swipe is skipped.
                    if (swipeLayout != listener) {
                        if (swipeLayout.dragState == 2) {
                            swipeLayout.close(false)
                        }
                    }
                }
            }
        }
    }
}
