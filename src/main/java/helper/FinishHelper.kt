package helper

import android.app.Activity
import android.os.Build

/** Closes a course screen without the system's exit animation on Android 15 and later, as it is opened. */
class FinishHelper {
    fun onFinish(activity: Activity) {
        if (Build.VERSION.SDK_INT >= 35) {
            activity.overridePendingTransition(0, 0)
        }
    }
}
