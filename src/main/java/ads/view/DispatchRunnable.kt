/*
 * Holds a Runnable that uses kind to pick one of eight actions and casts owner to the type that
 * action needs, so each kind must be paired with the right owner or the cast throws
 * ClassCastException. Kind 0 does most of the work. It reads the seconds elapsed since the
 * tracker's startTime and a value from the tracked view, then checks an ImpressionTracker's two
 * entry lists against them. Entries that are due go to NativeAdTracker in one batch. The other
 * kinds each make one call on an activity, view, toolbar or fragment, and the fallback kind starts
 * spring animations.
 */
package ads.view

import android.content.Context
import android.os.SystemClock
import android.view.View

import androidx.activity.ComponentActivity
import androidx.appcompat.widget.Toolbar

import com.inmobi.media.E6_2

import app.anim.WelcomeFragment
import app.ui8.CountdownFragment
import face.yoga.exercise.massage.skincare.activity.VideoCourseActivity
import face.yoga.exercise.massage.skincare.views.GuideUnpayFreeTrailTipView
import app.util.isFragmentAlive
import spring.SpringAnimator
import spring.SpringConfig
import spring.SpringProperty

import java.util.ArrayList

class DispatchRunnable(val owner: Any, val kind: Int) : Runnable {
    override fun run() {
        when (kind) {
            0 -> {
                val tracker = owner as ImpressionTracker
                // Converts milliseconds to seconds: 2500 ms since startTime gives 2.5, the same
                // unit used for triggerTime and visibleSince below.
                val elapsedSeconds = ((SystemClock.elapsedRealtime() - tracker.startTime) / 1000.0f)
                val reference = tracker.viewRef
                val candidate = reference?.get() as View?
                val context: Context?
                val viewability: Double
                if (candidate != null) {
                    viewability = com.my.target.k.a(candidate)
                    context = candidate.context
                } else {
                    viewability = 0.0
                    context = null
                }
                val reverseQueue = tracker.reverseQueue
                val timedQueue = tracker.timedQueue
                val reverseEntries = reverseQueue.entries as ArrayList<*>
                val timedEntries = timedQueue.entries as ArrayList<*>
                // With nothing pending in either list, the view is not examined further and
                // nothing is sent.
                if (reverseEntries.isEmpty() && timedEntries.isEmpty()) {
                    return
                }
                if (context != null) {
                    val ready = ArrayList<Any>()
                    // Entries are ordered so that the earliest trigger time is last
                    while (reverseEntries.isNotEmpty()) {
                        val idx = reverseEntries.size - 1
                        val next = reverseEntries[idx] as ImpressionEntry
                        // Scans from the end of the list and stops at the first entry whose
                        // comparison with the current time returns 1, leaving it and everything
                        // before it for a later run.
                        if (ComparatorUtil.compare(next.triggerTime, elapsedSeconds) == 1) {
                            break
                        }
                        val entry = reverseEntries.removeAt(idx) as ImpressionEntry
                        val threshold = entry.visibilityThreshold
                        val stable = entry.whenVisible
                        val visibleNow = threshold <= viewability
                        // A removed entry is reported only when its whenVisible flag matches the
                        // current state; with threshold 0.5 and viewability 0.7 it is reported if
                        // whenVisible is true, but if whenVisible is false it is dropped without
                        // being reported.
                        if (visibleNow && stable || !visibleNow && !stable) {
                            ready.add(entry)
                        }
                    }
                    val iterator = timedEntries.iterator()
                    while (iterator.hasNext()) {
                        val entry = iterator.next() as TimedImpressionEntry
                        val threshold = entry.visibilityThreshold
                        val start = entry.visibleSince
                        // A negative visibleSince means no visible stretch is being timed for this
                        // entry.
                        val startingUp = start < 0.0f
                        if (viewability < threshold) {
                            // Dropping below the threshold restarts the count, so the required
                            // duration must be met in one continuous visible stretch.
                            entry.visibleSince = -1.0f
                        } else if (startingUp) {
                            entry.visibleSince = elapsedSeconds
                        } else {
                            // With visibleSince 2.0 and elapsedSeconds 3.5, delta is 1.5; the
                            // entry keeps waiting while its comparison with requiredDuration
                            // returns -1.
                            val delta = elapsedSeconds - start
                            if (ComparatorUtil.compare(delta, entry.requiredDuration) == -1) {
                                continue
                            }
                            if (entry.shouldReport) {
                                ready.add(entry)
                            }
                            // The entry leaves the list once its duration is met, even when
                            // shouldReport is false and it was not added to ready.
                            iterator.remove()
                        }
                    }
                    if (ready.isNotEmpty()) {
                        NativeAdTracker.instance.sendImpressions(ready, null, reverseQueue.source as TrackingSource, 1, context)
                    }
                    return
                }
                // When the view or its context is gone, every timed entry restarts its count,
                // while the trigger-ordered entries stay as they are.
                for (entry in timedEntries) {
                    (entry as TimedImpressionEntry).visibleSince = -1.0f
                }
                return
            }

            1 -> {
                val activity = owner as VideoCourseActivity
                activity.showNeedDialog()
                return
            }

            2 -> {
                val activity = owner as ComponentActivity
                activity.invalidateMenu()
                return
            }

            3 -> {
                val view = owner as GuideUnpayFreeTrailTipView
                view.dismiss()
                return
            }

            4 -> {
                val trial = owner as E6_2
                E6_2.a(trial)
                return
            }

            5 -> {
                val fragment = owner as CountdownFragment
                if (!isFragmentAlive(fragment, true)) {
                    fragment.playView.play()
                }
                return
            }

            6 -> {
                val toolbar = owner as Toolbar
                toolbar.showOverflowMenu()
                return
            }

            else -> {
                // Any kind other than 0 to 6 ends up here, and binding!! throws if the binding has
                // already been cleared.
                val fragment = owner as WelcomeFragment
                if (!isFragmentAlive(fragment, true)) {
                    val container = fragment.binding!!.container
                    container.visibility = View.VISIBLE
                    val animX = SpringAnimator(container, SpringProperty.PROPERTY_X)
                    val animY = SpringAnimator(container, SpringProperty.PROPERTY_Y)
                    // One config object is shared by both animators, so the X and Y springs move
                    // with the same settings toward the same 0.5 target.
                    val springConfig = SpringConfig()
                    springConfig.init()
                    springConfig.reset()
                    animX.config = springConfig
                    animY.config = springConfig
                    animX.setTarget(0.5f)
                    animY.setTarget(0.5f)
                    animX.start()
                    animY.start()
                }
                return
            }
        }
    }

}
