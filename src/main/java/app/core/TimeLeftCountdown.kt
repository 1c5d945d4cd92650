/*
 * Counts down from a given number of milliseconds. On each tick it splits the remaining time into
 * days, hours, minutes and seconds, formats each part as text and pushes all four to every
 * observer registered in CountDownManager. When the timer finishes, it saves a true flag, posts
 * true to CountDownManager's LiveData, notifies the observers and resets the end time. Both steps
 * run only while callback is set.
 */
package app.core

import android.os.CountDownTimer
import app.context.AppContextHolder
import app.feedback.ui.FeedbackCallback
import app.log2.SettingsPrefs
import app.strings.NetUtils
import app.text.TextFormat

/**
 * 倒计时：每次 tick 把剩余的天、时、分、秒通知给观察者
 */
class TimeLeftCountdown(
    timeLeftInMs: Long,
    countDownInterval: Long,
) : CountDownTimer(timeLeftInMs, countDownInterval) {
    var callback: FeedbackCallback? = null
    var days: String? = null
    var hours: String? = null
    var minutes: String? = null
    var dayFormat: String? = null
    var hourFormat: String? = null
    var minuteFormat: String? = null

    override fun onTick(millisUntilFinished: Long) {
        // Example: 90061000 ms gives 90061 s, which is 1 day with 3661 s left, then 1 hour, 1
        // minute and 1 second.
        val seconds = millisUntilFinished / 1000
        val days = seconds / (24 * 3600)
        val remainingSeconds = seconds % (24 * 3600)
        val hours = remainingSeconds / 3600
        val minutes = (remainingSeconds % 3600) / 60
        val secondsLeft = remainingSeconds % 60

        // Each part is formatted with the pattern from NetUtils.decodeString. Days, hours and
        // minutes are kept in fields, while seconds stay local.
        this.days = TextFormat.format(arrayOf<Any?>(days), 1, NetUtils.decodeString("", ""), "", "")
        this.hours = TextFormat.format(arrayOf<Any?>(hours), 1, NetUtils.decodeString("", ""), "", "")
        this.minutes = TextFormat.format(arrayOf<Any?>(minutes), 1, NetUtils.decodeString("", ""), "", "")
        val seconds2 = TextFormat.format(arrayOf<Any?>(secondsLeft), 1, NetUtils.decodeString("", ""), "", "")

        // The callback is only checked for null here and is never invoked; a null callback
        // silences all ticks.
        callback?.let {
            NetUtils.decodeString("", "")
            val observers = CountDownManager.observers
            if (observers.isNotEmpty()) {
                NetUtils.decodeString("", "")
                for (observer in observers) {
                    // Each observer is wrapped separately, so one that throws does not stop the
                    // rest from receiving the tick.
                    try {
                        observer.onTick(this.days ?: "", this.hours ?: "", this.minutes ?: "", seconds2 ?: "")
                    } catch (e: Exception) {
                        NetUtils.decodeString("", "")
                        e.message
                    }
                }
            }
        }
    }

    override fun onFinish() {
        callback?.let {
            SettingsPrefs.putBoolean(
                AppContextHolder.getContext(),
                NetUtils.decodeString("", ""),
                true
            )
            // postValue is used because LiveData delivers the value on the main thread whichever
            // thread this runs on.
            CountDownManager.stateLiveData.postValue(true)
            CountDownManager.notifyObservers()
            CountDownManager.endTime = 0L
        }
    }
}
