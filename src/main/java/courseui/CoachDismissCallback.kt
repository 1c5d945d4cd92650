package courseui

import face.yoga.exercise.massage.skincare.activity.CourseActivity

/** The coach dialog of a course was closed: the page lets go of it. */
class CoachDismissCallback(private val activity: CourseActivity) : () -> Unit {
    override fun invoke() {
        activity.coachDialog = null
    }
}
