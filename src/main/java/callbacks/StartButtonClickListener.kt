package callbacks

import android.view.View
import app.core.ThrottledViewClick
import face.yoga.exercise.massage.skincare.activity.VideoCourseActivity

/** The back button in the top bar of the video course. */
class StartButtonClickListener(private val activity: VideoCourseActivity, private val kind: Int) : ThrottledViewClick() {
  override fun onThrottledClick(view: View?) {
    activity.goBack()
  }
}
