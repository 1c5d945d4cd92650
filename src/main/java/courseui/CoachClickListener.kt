package courseui

import android.view.View
import face.yoga.exercise.massage.skincare.activity.CourseActivity

/** The coach card of a course: [kind] 0 opens the choice of the coach. */
class CoachClickListener(private val activity: CourseActivity, private val kind: Int) : View.OnClickListener {
    override fun onClick(view: View) {
        when (kind) {
            0 -> CourseActivity.showCoachDialog(activity)
        }
    }
}
