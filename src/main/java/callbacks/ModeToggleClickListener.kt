package callbacks

import android.view.View
import app.core.ThrottledViewClick
import databinding.VideoCourseBinding
import face.yoga.exercise.massage.skincare.activity.VideoCourseActivity

/** The video / picture switch of the course opens the coach dialog, where the mode is chosen. */
class ModeToggleClickListener(
  private val activity: VideoCourseActivity,
  private val binding: VideoCourseBinding
) : ThrottledViewClick() {
  override fun onThrottledClick(view: View?) {
    activity.showCoachDialog()
  }
}
