package courseui

import android.view.View
import face.yoga.exercise.massage.skincare.activity.CourseActivity

/** The unlock button of a locked course: [kind] 0 offers the ways to unlock it. */
class LockButtonClickListener(private val activity: CourseActivity, private val kind: Int) : View.OnClickListener {
    override fun onClick(view: View) {
        when (kind) {
            0 -> activity.showUnlock()
        }
    }
}
