package app.core

import android.graphics.Rect
import android.os.Handler
import android.os.Looper
import androidx.core.widget.NestedScrollView
import androidx.recyclerview.widget.RecyclerView
import app.core.EventLogger
import app.strings.NetUtils
import face.yoga.exercise.massage.skincare.activity.BreathingViewAllActivity

internal class ExposureTracker3(val activity: BreathingViewAllActivity) {

    var scrollView: NestedScrollView? = null

    var recyclerView: RecyclerView? = null

    var dirty = false

    var enabled = false

    var reported0 = false

    var reported3 = false
    var reported5 = false
    var maxBottom = 0
    val visibleRect = Rect()
    val mainHandler: Handler = Handler(Looper.getMainLooper())

    fun checkExposure() {
        val rv = recyclerView ?: return
        val itemCount = rv.childCount
        if (!reported0 && itemCount >= 1) {
            visibleRect.setEmpty()
            recyclerView!!.getChildAt(0).getLocalVisibleRect(visibleRect)
            if (isInBounds()) {
                trackEvent(NetUtils.decodeString("", ""))
                trackEvent(NetUtils.decodeString("", ""))
                reported0 = true
            }
        }
        if (!reported3 && itemCount >= 4) {
            visibleRect.setEmpty()
            recyclerView!!.getChildAt(3).getLocalVisibleRect(visibleRect)
            if (isInBounds()) {
                trackEvent(NetUtils.decodeString("", ""))
                trackEvent(NetUtils.decodeString("", ""))
                reported3 = true
            }
        }
        if (!reported5 && itemCount >= 6) {
            visibleRect.setEmpty()
            recyclerView!!.getChildAt(5).getLocalVisibleRect(visibleRect)
            if (isInBounds()) {
                trackEvent(NetUtils.decodeString("", ""))
                trackEvent(NetUtils.decodeString("", ""))
                reported5 = true
            }
        }
    }

    fun isInBounds(): Boolean {
        return visibleRect.top >= 0 && visibleRect.bottom <= maxBottom
    }

    fun trackEvent(event: String) {
        val s = NetUtils.decodeString("", "")
        EventLogger.logEvent(activity, s, event)
    }
}
