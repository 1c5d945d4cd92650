package callbacks

import android.view.View
import app.core.ThrottledViewClick
import face.yoga.exercise.massage.skincare.activity.VideoCourseActivity

/** The text of the course state card opens or closes its details. */
class StateTextClickListener(private val activity: VideoCourseActivity, private val kind: Int) : ThrottledViewClick() {
  override fun onThrottledClick(view: View?) {
    activity.showStateLayout(activity.binding?.courseState?.stateLayout?.visibility != View.VISIBLE)
  }
}
