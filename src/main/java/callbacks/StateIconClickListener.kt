package callbacks

import android.view.View
import app.core.ThrottledViewClick
import face.yoga.exercise.massage.skincare.activity.VideoCourseActivity

/** The icon of the course state card opens or closes its details. */
class StateIconClickListener(private val activity: VideoCourseActivity, private val kind: Int) : ThrottledViewClick() {
  override fun onThrottledClick(view: View?) {
    activity.showStateLayout(activity.binding?.courseState?.stateLayout?.visibility != View.VISIBLE)
  }
}
