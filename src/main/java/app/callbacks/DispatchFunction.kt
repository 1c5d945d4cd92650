/*
 * Acts as a one-argument callback whose kind picks the branch. Kind 0 takes a chosen breathing
 * duration for BreathingActionActivity, and any other kind takes a Boolean for SettingsFragment.
 * The duration branch logs the choice and simply resumes when the same duration is picked again.
 * Otherwise it saves the choice for the course, folds the time already run into the totals,
 * recomputes the countdown and restarts the timer. Every branch returns Unit.
 */
package app.callbacks

import app.context.AppContextHolder
import app.core.EventLogger
import android.view.View
import app.subscription.SubscriptionChecker
import app.log2.SettingsPrefs
import face.yoga.exercise.massage.skincare.activity.BreathingActionActivity
import app.text.TextFormatter
import app.ui8.SettingsFragment
import app.text.Strings

class DispatchFunction(
    val target: Any,
    val kind: Int
) : Function1<Any?, Any> {

    override fun invoke(p1: Any?): Any {
        when (kind) {
            0 -> {
                // Picked a duration.
                val minutes = p1 as String
                val activity = target as BreathingActionActivity
                // A pick that arrives after the screen has closed is ignored, and nothing is
                // logged.
                if (activity.isDestroyed) return Unit
                if (activity.isFinishing) return Unit
                EventLogger.logEvent(
                    AppContextHolder.context(),
                    Strings.decode("", ""),
                    (activity.courseOrder + 1).toString() + "_" + minutes
                )
                // Picking the current duration again only unpauses the screen and skips the timer
                // reset below.
                if (minutes == activity.breathingId) {
                    activity.paused = false
                    activity.onResume()
                    return Unit
                }
                activity.breathingCourse?.let { course ->
                    val minutesInt = minutes.toIntOrNull() ?: return@let
                    val string = activity.resources.getString(2132018814)
                    if (string.isNotEmpty()) {
                        activity.counterTextView?.let { view ->
                            val formatted = String.format(string, minutes)
                            Strings.decode("", "")
                            view.text = TextFormatter.format(formatted)
                        }
                    }
                    // The key includes the course id, so each course remembers its own duration.
                    SettingsPrefs.putString(activity, "breathing_id_" + course.id, minutes)
                    // Carry the time already run into the totals before switching.
                    activity.timer?.let { t ->
                        val elapsed = activity.remainingMs - t.remainingMs
                        activity.totalElapsedMs += elapsed
                        activity.cycleOffset += (elapsed / activity.cycleMs).toInt()
                    }
                    activity.breathingId = minutes
                    // For example, "5" gives 5 × 60 × 1000 = 300000 ms, and the countdown restarts
                    // from that full value.
                    activity.durationMs = minutesInt * 60 * 1000L
                    activity.remainingMs = activity.durationMs
                    // pendingOffset is the gap up to the next multiple of cycleMs. With 300000 ms
                    // and a cycleMs of 7000, the remainder is 6000, so the offset is 1000.
                    activity.pendingOffset = activity.cycleMs -
                        (activity.remainingMs % activity.cycleMs)
                    // An exact multiple would give a full cycleMs, so it is treated as no offset.
                    if (activity.pendingOffset == activity.cycleMs) activity.pendingOffset = 0L
                }
                activity.paused = false
                activity.resetTimer()
                return Unit
            }
            else -> {
                if (p1 as Boolean) {
                    val fragment = target as SettingsFragment
                    // The banner, ad container and ribbon are hidden only when the argument is
                    // true and the user is premium. Otherwise nothing changes.
                    if (SubscriptionChecker.isPremium(fragment.context)) {
                        fragment.promoBanner?.visibility = View.GONE
                        fragment.nativeAdContainer?.visibility = View.GONE
                        fragment.ribbonView?.visibility = View.GONE
                    }
                }
                return Unit
            }
        }
    }
}
