package callbacks

import android.view.View
import app.core.ThrottledViewClick
import face.yoga.exercise.massage.skincare.activity.VideoCourseActivity

/** A tap outside the details of the course state card closes them. */
class StateAreaClickListener(private val activity: VideoCourseActivity, private val kind: Int) : ThrottledViewClick() {
  override fun onThrottledClick(view: View?) {
    activity.showStateLayout(false)
  }
}
