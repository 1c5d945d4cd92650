package courseui

import android.view.View
import face.yoga.exercise.massage.skincare.activity.CourseActivity

/** The back button of a course: [kind] 1 leaves the page the way the back key does. */
class BackClickListener(private val activity: CourseActivity, private val kind: Int) : View.OnClickListener {
    override fun onClick(view: View) {
        when (kind) {
            1 -> activity.handleBack()
        }
    }
}
