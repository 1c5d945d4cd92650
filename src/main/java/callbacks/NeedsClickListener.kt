package callbacks

import android.view.View
import app.core.ThrottledViewClick
import face.yoga.exercise.massage.skincare.activity.VideoCourseActivity

/**
 * Opens the dialog of what the course needs.
 */
class NeedsClickListener(private val activity: VideoCourseActivity, private val kind: Int) : ThrottledViewClick() {
    override fun onThrottledClick(view: View?) {
        activity.showNeedDialog()
    }
}
