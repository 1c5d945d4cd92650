/*
 * Reports, once each, when the first, fourth and sixth laid-out children of the attached
 * RecyclerView come within the visible bounds, and logs two events per milestone through
 * EventLogger with the activity as context. checkExposure does the work and can be called
 * repeatedly, for example on each scroll. Per-milestone flags stop a report from repeating, and
 * maxBottom must be set to the visible area's bottom before any check can pass. The public
 * properties below read and write the same backing fields.
 */
package app.core

import android.graphics.Rect
import android.os.Handler
import android.os.Looper
import androidx.core.widget.NestedScrollView
import androidx.recyclerview.widget.RecyclerView
import app.core.EventLogger
import app.strings.NetUtils
import face.yoga.exercise.massage.skincare.activity.BreathingViewAllActivity

class ExposureTracker3(val activity: BreathingViewAllActivity) {

    var scrollView: NestedScrollView? = null

    var recyclerView: RecyclerView? = null

    var dirty = false

    var enabled = false

    /**
     * Set once the first child's milestone has been logged; reported3 and reported5 do the same
     * for the fourth and sixth child.
     */
    var reported0 = false

    var reported3 = false
    var reported5 = false
    /**
     * Lowest edge a child's visible rect may reach. While it stays 0, only a rect whose bottom is
     * at most 0 passes isInBounds.
     */
    var maxBottom = 0
    /**
     * One rect is reused for every measurement, so it is cleared before each getLocalVisibleRect
     * call.
     */
    val visibleRect = Rect()
    val mainHandler: Handler = Handler(Looper.getMainLooper())

    // The fields under the names the screen gives them
    var isReleased: Boolean
        get() = dirty
        set(value) {
            dirty = value
        }

    var isTracking: Boolean
        get() = enabled
        set(value) {
            enabled = value
        }

    var isScrollTracked: Boolean
        get() = reported0
        set(value) {
            reported0 = value
        }

    var isItemTracked: Boolean
        get() = reported3
        set(value) {
            reported3 = value
        }

    var isExposed: Boolean
        get() = reported5
        set(value) {
            reported5 = value
        }

    val handler: Handler
        get() = mainHandler

    /** The bottom of the visible area: the screen height. */
    var screenHeight: Int
        get() = maxBottom
        set(value) {
            maxBottom = value
        }

    fun checkExposure() {
        val rv = recyclerView ?: return
        // Counts the children currently attached to the RecyclerView, not adapter items, so index
        // 3 means the fourth laid-out row. For example, with 5 children the first two milestones
        // can be checked but not the sixth.
        val itemCount = rv.childCount
        if (!reported0 && itemCount >= 1) {
            // Clearing first keeps a value from an earlier child out of this check.
            visibleRect.setEmpty()
            recyclerView!!.getChildAt(0).getLocalVisibleRect(visibleRect)
            if (isInBounds()) {
                trackEvent(NetUtils.decodeString("", ""))
                trackEvent(NetUtils.decodeString("", ""))
                // The flag is set only when the child passed, so an unmet milestone is tried again
                // on the next call.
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

    /**
     * Passes when the rect's top is not negative and its bottom is no lower than maxBottom. For
     * example, with maxBottom 1000, a rect with top 0 and bottom 400 passes, and one with bottom
     * 1200 fails.
     */
    fun isInBounds(): Boolean {
        return visibleRect.top >= 0 && visibleRect.bottom <= maxBottom
    }

    /**
     * Each event goes to EventLogger with the activity, the same decoded string and the passed
     * event text.
     */
    fun trackEvent(event: String) {
        val s = NetUtils.decodeString("", "")
        EventLogger.logEvent(activity, s, event)
    }
}
