package callbacks

import android.view.View
import app.core.ThrottledViewClick
import face.yoga.exercise.massage.skincare.activity.VideoCourseActivity

/** The message of the course state card opens its details. */
class MessageClickListener(private val activity: VideoCourseActivity) : ThrottledViewClick() {
  override fun onThrottledClick(view: View?) {
    activity.showStateLayout(true)
  }
}
