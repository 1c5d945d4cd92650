/*
 * Throttled click handler on the profile screen that opens FocusActivity for a result with request
 * code 2000, then logs an analytics event.
 */
package face.yoga.exercise.massage.skincare.activity

import android.content.Intent
import android.os.Build
import android.view.View
import app.core.EventLogger
import app.core.ThrottledViewClick
import app.strings.NetUtils

class StartFocusClickListener(val activity: ProfileActivity) :
    ThrottledViewClick() {
    override fun onThrottledClick(v: View?) {
        FocusActivity.focusLiveData
        activity.startActivityForResult(Intent(activity, FocusActivity::class.java),2000)
        // The open animation is turned off only on API 35 and above.
        if (Build.VERSION.SDK_INT >= 35) {
            activity.overridePendingTransition(0,0)
        }
        EventLogger.logEvent(activity, NetUtils.decodeString("", ""), "")
    } }
