package callbacks

import android.view.View
import app.core.ThrottledViewClick
import face.yoga.exercise.massage.skincare.activity.HistoryActivity
import face.yoga.exercise.massage.skincare.activity.MainActivity

/** The close button of the history page: back to the main screen's tab, as the back key does. */
class ActivityClickListener(private val target: Any, private val kind: Int) : ThrottledViewClick() {

    override fun onThrottledClick(view: View) {
        val activity = target as HistoryActivity
        MainActivity.launcher.start(activity, 3, 1)
        activity.finish()
    }
}
