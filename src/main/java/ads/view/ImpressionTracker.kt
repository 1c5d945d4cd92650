package ads.view

import android.os.SystemClock
import android.view.View
import java.lang.ref.WeakReference

/**
 * Watches how much of an ad view is on screen since [startTime]: [reverseQueue] holds
 * [ImpressionEntry]s ordered with the earliest trigger time last, [timedQueue] holds
 * [TimedImpressionEntry]s that need the view visible for a while.
 */
class ImpressionTracker(
    @JvmField val reverseQueue: Queue,
    @JvmField val timedQueue: Queue
) {
    @JvmField
    val startTime: Long = SystemClock.elapsedRealtime()

    @JvmField
    var viewRef: WeakReference<View>? = null

    class Queue(@JvmField val source: Any?) {
        @JvmField
        val entries: ArrayList<Any> = ArrayList()
    }
}
