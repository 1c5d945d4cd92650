/*
 * Starts one app-wide countdown timed from a stored start time. startCountdown works out what is
 * left of a configured total. If any time remains, it replaces activeTimer with a CountdownTimer
 * whose events GlobalTimerEventRelay passes on to listeners, and the relay zeroes remainingMillis
 * when that timer finishes.
 */
package app.core

import app.context.AppContextHolder
import app.config.SharedPrefs
import app.log2.SettingsPrefs
import app.strings.NetUtils
import java.util.Collections
import java.util.HashSet

object CountdownManager {
    var firstLaunchMillis = 0L
    var remainingMillis = 0L
    var activeTimer: CountdownTimer? = null

    val listeners: MutableSet<CountdownListener> =
        Collections.synchronizedSet(HashSet())

    /**
     * Returns true only when no time is left. It returns false both after starting a timer and
     * when the clock reads earlier than the stored time.
     */
    fun startCountdown(): Boolean {

        val context = AppContextHolder.getContext()
        firstLaunchMillis = SettingsPrefs.getDefaultPrefs(context).getLong(
            SettingsPrefs.keyLastSync, 0L)

        // On first run the current time is stored for later calls, but this call keeps
        // firstLaunchMillis at 0 and so counts the full total.
        if (firstLaunchMillis == 0L) {
            SettingsPrefs.putLastSync(context, System.currentTimeMillis())
        }

        val firstMs = System.currentTimeMillis()
        if (firstMs < firstLaunchMillis) {
            remainingMillis = 0L
            return false
        }

        // The `!!` throws if the value is absent, and toLong throws on non-numeric text.
        val totalMillis = SharedPrefs.get().getString(
            NetUtils.decodeString("", ""),
            NetUtils.decodeString("", ""))!!.toLong()

        // Example: a total of 60000 with 12345 elapsed gives a diff of 47655 and 47000 left; a
        // diff of 500 gives 1000; a diff at or below 0 gives 0.
        remainingMillis = if (firstLaunchMillis > 0L) {

            val proto = System.currentTimeMillis() - firstLaunchMillis
            val diff  = totalMillis - proto

            val alpha = 1L
            val beta  = alpha * 1000
            val omega = alpha * 1001

            // Round the time left down to whole seconds, at least one second
            when (diff) {
                in alpha until omega -> {
                    beta
                }

                in omega until totalMillis -> {
                    diff / beta * beta
                }

                else -> {
                    0L
                }
            }

        } else {
            totalMillis
        }

        if (remainingMillis > 0L) {

            activeTimer?.cancel()

            activeTimer = CountdownTimer(remainingMillis, 120L).apply {
                listener = GlobalTimerEventRelay()
                start()
            }

            return false
        } else {
            return true
        }
    }

    interface CountdownListener {

        fun onUpdate(kind: String?, text: String, extra: String)

        fun onFinished()
    }
}
