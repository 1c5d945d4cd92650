package courseui

import android.view.View
import app.core.ThrottledViewClick
import face.yoga.exercise.massage.skincare.activity.CourseActivity

/**
 * The price of a locked course: offers its unlock.
 */
class PriceClickListener(private val activity: CourseActivity, private val kind: Int) : ThrottledViewClick() {
    override fun onThrottledClick(view: View?) {
        activity.showUnlock()
    }
}
