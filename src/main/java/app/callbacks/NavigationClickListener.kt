/*
 * Handles a throttled click, with kind choosing the host: 0 calls CourseActivity.handleBack, 1
 * finishes FocusActivity, 2 dismisses a Dialog, 3 starts GuideActivity with defaults from a
 * ScanResultSummaryFragment, and other values highlight tile 2 of an IconGridFragment. The
 * listener is typed as View.OnCreateContextMenuListener, which Activity, Dialog and Fragment all
 * implement, and it is cast per kind.
 */
package app.callbacks

import android.view.View
import app.core.ThrottledViewClick
import android.app.Dialog as BottomDialog
import app.guide.pages.IconGridFragment
import app.plan.ui.ScanResultSummaryFragment
import face.yoga.exercise.massage.skincare.activity.CourseActivity
import face.yoga.exercise.massage.skincare.activity.FocusActivity
import face.yoga.exercise.massage.skincare.activity.GuideActivity

class NavigationClickListener(val listener: View.OnCreateContextMenuListener, val kind: Int) :
    ThrottledViewClick() {
    /**
     * Invoked when a throttled click has been performed.
     */
    override fun onThrottledClick(v: View?) {
        val l = listener


        when (kind) {
            0 -> (l as CourseActivity).handleBack()
            1 -> (l as FocusActivity).finish()
            2 -> (l as BottomDialog).dismiss()
            3 -> {
                // The fragment's host must be a GuideActivity; any other host, or a detached
                // fragment, makes the cast fail.
                val activity = (l as ScanResultSummaryFragment).activity
                GuideActivity.startWithDefaults(activity as GuideActivity, 2, null, 30)
            }

            else -> (l as IconGridFragment).highlightTile(2)
        }
    }
}
