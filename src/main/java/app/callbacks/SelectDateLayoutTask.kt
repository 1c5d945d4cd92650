/*
 * Sizes the date pager once the weekday labels have been laid out, then attaches the pager adapter
 * and moves to the given page. It exits early if the activity is closing or if the pager or the
 * first weekday label is null.
 */
package app.callbacks

import androidx.constraintlayout.widget.ConstraintLayout
import face.yoga.exercise.massage.skincare.activity.SelectDateActivity

class SelectDateLayoutTask(private val activity: SelectDateActivity, private val position: Int) : Runnable {

    override fun run() {
        val currentActivity = activity
        if (currentActivity.isFinishing || currentActivity.isDestroyed) return
        val pager = currentActivity.datePager ?: return
        val label = currentActivity.weekdayLabel0 ?: return

        val layoutParams = pager.getLayoutParams() as ConstraintLayout.LayoutParams
        // The height is six times the width of one weekday label, for example 6 × 48 px = 288 px.
        // This needs the label already measured, since a width of 0 would collapse the pager.
        layoutParams.height = label.getWidth() * 6

        currentActivity.datePager?.layoutParams = layoutParams
        // The adapter is set after resizing, and setCurrentItem follows it, because the adapter
        // must be present for the page position to apply.
        currentActivity.datePager?.setAdapter(currentActivity.DatePagerAdapter())
        currentActivity.datePager?.setCurrentItem(position)
    }
}
