package face.yoga.exercise.massage.skincare.activity

import android.view.View
import app.core.ThrottledViewClick

/** Close button of the unlock screen: leaves it as the back key does. */
class ActivityRefreshTask(private val activity: UnLockAdActivity) : ThrottledViewClick() {
    override fun onThrottledClick(v: View) {
        activity.onBackPressed()
    }
}
