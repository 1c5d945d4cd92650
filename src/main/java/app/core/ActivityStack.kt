/*
 * Keeps activities on a stack and offers helpers to finish all of them, finish those of one class
 * or find the main screen, plus a lazily created shared instance. The instance methods forward to
 * the companion, so they act on the companion's nullable stack, not the instance's own activities
 * field. formatBoundaryTime separately formats today at hour 6 or hour 22.
 */
package app.core

import android.app.Activity
import app.strings.NetUtils
import face.yoga.exercise.massage.skincare.activity.MainActivity
import java.text.DateFormat
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Locale
import java.util.Stack

class ActivityStack {
    /** The onboarding screens that are open, closed together once the plan is made. */
    val activities = Stack<Activity>()

    /** A copy of [activities]. */
    val snapshot: ArrayList<Activity>
        get() = ArrayList(activities)

    fun finishAll() = Companion.finishAll()

    fun findMainActivity(): Activity? = Companion.findMainActivity()

    fun finishActivity(cls: Class<*>) = Companion.finishActivity(cls)

    companion object {
        @JvmStatic
        fun getInstance(): ActivityStack = instance

        var cachedInstance: ActivityStack? = null
        var activities: Stack<Activity>? = null

        //结束所有Activity
        fun finishAll() {
            try {
                if (activities != null) {
                    val count: Int = activities!!.size
                    for (i in 0 until count) {
                        if (activities!![i] != null) {
                            activities!![i].finish()
                        }
                    }
                    activities?.clear()
                }
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }

        /**
         * 返回对应的Activity
         */
        fun findMainActivity(): Activity? {
            if (activities == null) {
                return null
            }
            for (i in activities!!) {
                if (i == null) {
                    continue
                }
                // The class is matched by identity, so a subclass of MainActivity is not returned,
                // and the first match from the bottom of the stack wins.
                if (i.javaClass === MainActivity::class.java) {
                    return i
                }
            }
            return null
        }

        fun finishActivity(cls: Class<*>) {
            try {
                if (activities == null) {
                    return
                }
                // i moves on only when nothing was removed, because a removal shifts the next
                // entry into slot i; for [A, B, A] with cls A it finishes index 0, skips B, then
                // finishes the last A, leaving [B].
                var i = 0
                while (i < (activities?.size ?: 0)) {
                    val activity: Activity = activities!![i]
                    if (activity.javaClass == cls) {
                        activity.finish()
                        activities?.remove(activity)
                    } else {
                        i++
                    }
                }
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }

        //单例模式
        @get:JvmName("instanceValue")
        val instance: ActivityStack
            get() {
                if (cachedInstance == null) {
                    cachedInstance = ActivityStack()
                }
                return cachedInstance as ActivityStack
            }

        /**
         * 格式化边界值时间
         */
        fun formatBoundaryTime(locale: Locale, isEnd: Boolean): String {
            val dateFormatter: String = NetUtils.decodeString("", "")
            val calendar = Calendar.getInstance()
            // Only the hour changes, so minutes and seconds come from the current time: at 14:37
            // the start is built from 06:37 and the end from 22:37.
            calendar[Calendar.HOUR_OF_DAY] = 6
            val format: DateFormat = SimpleDateFormat(dateFormatter, locale)
            val start = format.format(calendar.time)
            calendar[Calendar.HOUR_OF_DAY] = 22
            val end = format.format(calendar.time)
            return if (isEnd) end else start
        }
    }
}
