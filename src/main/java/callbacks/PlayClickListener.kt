package callbacks

import android.view.View
import app.core.ThrottledViewClick
import face.yoga.exercise.massage.skincare.activity.VideoCourseActivity

/**
 * The play button over the course video: starts the practice.
 */
class PlayClickListener(private val activity: VideoCourseActivity, private val kind: Int) : ThrottledViewClick() {
    override fun onThrottledClick(view: View?) {
        activity.onPlayClicked()
    }
}
