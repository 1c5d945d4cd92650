package callbacks

import face.yoga.exercise.massage.skincare.activity.VideoCourseActivity

/** The coach dialog of the video course was closed: the page lets go of it. */
class CoachDismissCallback(private val activity: VideoCourseActivity) : () -> Unit {
  override fun invoke() {
    activity.coachDialog = null
  }
}
