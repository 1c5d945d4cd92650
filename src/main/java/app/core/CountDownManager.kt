/*
 * Tracks a three-day trial measured in server time. start() loads the trial start from
 * SettingsPrefs, saving the current server time if none is stored. It then refuses to count down
 * if the device clock has drifted from the last sync or the server time is before the start;
 * otherwise it runs a one-second TimeLeftCountdown. isTrialOver and getCountDownTime use the same
 * computeRemaining. startTime is shared state, and isTrialOver reloads it from prefs before the
 * other methods read it.
 */
package app.core

import androidx.lifecycle.MutableLiveData
import app.feedback.ui.CountdownCallback
import app.log2.SettingsPrefs
import app.strings.NetUtils
import app.context.AppContextHolder
import java.util.Collections
import kotlin.math.abs

object CountDownManager {
    /**
     * Server-time millisecond at which the trial began; 0 means not yet loaded. start and
     * isTrialOver both overwrite it from prefs.
     */
    var startTime: Long = 0
    /**
     * A set, so each observer is held at most once; notifyObservers walks it to deliver onFinish.
     */
    val observers: MutableSet<CountDownObserver> = Collections.synchronizedSet(HashSet<CountDownObserver>())
    /**
     * Set to 0 when start rejects the clock state; otherwise holds the duration given to the
     * running countdown.
     */
    var remainingMillis: Long = 0
    var endTime: Long = 0
    var timer: TimeLeftCountdown? = null
    val stateLiveData = MutableLiveData<Boolean>()
    @JvmStatic
    fun start() {
        // If this stored flag is true, start returns before changing any state or starting a
        // timer.
        if (SettingsPrefs.getBooleanPref(
                AppContextHolder.context, NetUtils.decodeString("", ""), false
            )
        ) {
            return
        }

        val context = AppContextHolder.context
        startTime = SettingsPrefs.getLongValue(context, NetUtils.decodeString("", ""))

        // On the first run the current server time is saved as the start, so later launches resume
        // the same trial.
        if (startTime == 0L) {
            val currentTime = ServerTimeManager.currentServerTime()
            SettingsPrefs.putLongAndNotify(context, NetUtils.decodeString("", ""), currentTime)
            startTime = currentTime
        }

        val serverNow = ServerTimeManager.currentServerTime()
        val deviceNow = System.currentTimeMillis()
        // Device time recorded at the last server sync; 0 or less means no sync is known and the
        // drift check is skipped.
        val lastSyncDevice = SettingsPrefs.getLongValue(AppContextHolder.context, ServerTimeManager.syncTimeKey)

        if (lastSyncDevice > 0L) {
            val deviceDelta = abs(deviceNow - lastSyncDevice)
            // 6 小时 = 6 * 3600 * 1000
            val maxDevicePause = 6 * 3600 * 1000L
            // abs makes drift in either direction count. Example: the device clock is 7 hours past
            // the sync, so 25,200,000 > 21,600,000 and the countdown does not start.
            if (deviceDelta > maxDevicePause) {
                remainingMillis = 0L
                return
            }
        }

        // A server time earlier than the stored start counts as no time left rather than as extra
        // time.
        if (serverNow < startTime) {
            remainingMillis = 0L
            return
        }

        remainingMillis = computeRemaining(startTime)
        if (remainingMillis > 0) {
            // The old timer is cancelled before it is replaced, so only one countdown ticks at a
            // time.
            timer?.cancel()
            val countdown = TimeLeftCountdown(remainingMillis, 1000L)
            countdown.dayFormat = NetUtils.decodeString("", "")
            countdown.hourFormat = NetUtils.decodeString("", "")
            countdown.minuteFormat = NetUtils.decodeString("", "")
            NetUtils.decodeString("", "")
            timer = countdown
            countdown.callback = CountdownCallback()
            countdown.start()
        }
    }

    // Remaining trial time in milliseconds; the full trial length when no start time is known.
    @JvmStatic
    fun computeRemaining(start: Long): Long {
        // Three days is 259,200,000 ms. Example: start one day ago gives 172,800,000. A start in
        // the future gives a negative elapsed time, and the result is capped at the full duration.
        val trialDuration = 3L * 24 * 60 * 60 * 1000
        if (start <= 0L) return trialDuration
        val serverNow = ServerTimeManager.currentServerTime()
        val elapsed = serverNow - start
        val remaining = trialDuration - elapsed
        if (remaining <= 0L) return 0L
        return if (remaining >= trialDuration) trialDuration else remaining
    }

    @JvmStatic
    fun notifyObservers() {
        // Each onFinish call has its own try, so one failing observer does not stop delivery to
        // the rest.
        if (observers.isNotEmpty()) {
            NetUtils.decodeString("", "")
            for (observer in observers) {
                try {
                    observer.onFinish()
                } catch (e: Exception) {
                    NetUtils.decodeString("", "")
                    e.message
                }
            }
        }
    }

    @JvmStatic
    fun getCountDownTime(): CountDownTime? {
        try {
            // 如果试用已结束或者 startTime 未初始化，返回 null
            if (isTrialOver() || startTime == 0L) return null
            // isTrialOver has just reloaded startTime from prefs, so this uses the stored start,
            // not a stale value.
            val rem = computeRemaining(startTime)
            if (rem <= 0L) return null

            val millisecondsInDay = 24 * 60 * 60 * 1000L
            val millisecondsInHour = 60 * 60 * 1000L
            val millisecondsInMinute = 60 * 1000L
            val millisecondsInSecond = 1000L

            // Example: rem = 90,061,000 gives 1 day, 1 hour, 1 minute and 1 second, each from the
            // remainder left by the larger unit.
            val days = (rem / millisecondsInDay).toInt()
            val hours = ((rem % millisecondsInDay) / millisecondsInHour).toInt()
            val minutes = ((rem % millisecondsInHour) / millisecondsInMinute).toInt()
            val seconds = ((rem % millisecondsInMinute) / millisecondsInSecond).toInt()

            return CountDownTime(
                 String.format(NetUtils.decodeString("", ""), days),
                 String.format(NetUtils.decodeString("", ""), hours),
                 String.format(NetUtils.decodeString("", ""), minutes),
                 String.format(NetUtils.decodeString("", ""), seconds)
            )
        } catch (e: java.lang.Exception) {
            NetUtils.decodeString("", "")
            e.message
        }
        return null
    }

    @JvmStatic
    fun isTrialOver(): Boolean {
        val overKey = NetUtils.decodeString("", "")

        // A stored flag ends the trial at once, whatever the clock says.
        if (SettingsPrefs.getBooleanPref(AppContextHolder.context, overKey, false)) {
            return true
        }
        startTime = SettingsPrefs.getLongValue(AppContextHolder.context, NetUtils.decodeString("", ""))
        // A startTime of 0 makes computeRemaining return the full duration, so an unstarted trial
        // is never over.
        return computeRemaining(startTime) <= 0L
    }

    @JvmStatic
    fun addObserver(observer: CountDownObserver) {
        // Repeat adds and removes of the same observer do nothing.
        if (observers.contains(observer)) {
            return
        }
        observers.add(observer)
    }

    @JvmStatic
    fun removeObserver(observer: CountDownObserver) {
        if (!observers.contains(observer)) {
            return
        }
        observers.remove(observer)
    }

    /**
     * notifyObservers calls only onFinish; it never calls onTick.
     */
    interface CountDownObserver {
        fun onTick(day: String, hour: String, min: String, second: String)

        fun onFinish()
    }

    /**
     * Holds the already formatted day, hour, minute and second fields that getCountDownTime
     * produces.
     */
    data class CountDownTime(val day: String, val hour: String, val min: String, val sec: String)
}
