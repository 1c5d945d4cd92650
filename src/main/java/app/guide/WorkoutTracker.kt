/*
 * Builds underscore-joined analytics values for workouts and sends them as events. trackWorkout is
 * the entry point: it logs a progress event only for progress values -1, 0 or 100, then runs
 * trackFirstUse and trackFinish. Those two derive preference keys from buildWorkoutId without the
 * user config or the type, so the flags are shared by every type of the same workout and day,
 * while the logged value still includes the type. Every logged value ends with the subscription
 * flag and AnalyticsHelper.buildUserKey.
 */
package app.guide

import app.config.UserConfig
import app.core.AppCoreEventUtils
import app.workout.progress.DayProgressModel2
import app.workout.progress.WorkoutUtils
import app.log2.SettingsPrefs
import app.strings.NetUtils
import app.subscription.SubscriptionChecker
import app.context.AppContextHolder
import app.core.EventLogger
import app.analytics.AdConfig2
import com.google.gson.avo.module.WorkoutData

object WorkoutTracker {
    // Build the string key for a day progress record
    fun buildRecordKey(day: DayProgressModel2?, value: Int): String {
        // A null day yields an empty key instead of throwing.
        if (day == null) return ""
        val context = AppContextHolder.getContext()
        val levelId = WorkoutUtils.levelToId(day.initialMode, context)
        val flag = getSubscriptionFlag()
        val userKey = AnalyticsHelper.buildUserKey()
        // For example, level id 3, value 5 and a subscribed user give 3_5_1_ followed by the user
        // key.
        return levelId.toString() + "_" + value + "_" + flag + "_" + userKey
    }

    // Report the workout day event, picked by user config and workout id
    fun reportWorkoutDay(data: WorkoutData?) {
        if (data == null) return
        if (UserConfig.getInstance().isValid()) {
            val event = if (data.id == 1290L) NetUtils.decodeString("", "") else NetUtils.decodeString("", "")
            AppCoreEventUtils.sendCoreEventThrottled(AppContextHolder.getContext(), event)
        } else {
            val event = if (data.id == 1290L) NetUtils.decodeString("", "") else NetUtils.decodeString("", "")
            AppCoreEventUtils.sendCoreEventThrottled(AppContextHolder.getContext(), event)
        }
    }

    // "1" when subscribed, else "0"
    fun getSubscriptionFlag(): String =
        (if (SubscriptionChecker.isSubscribed(AppContextHolder.getContext())) 1 else 0).toString()

    // Build the workout id string, optionally prefixed with the user config
    fun buildWorkoutId(data: WorkoutData, withConfig: Boolean, type: String?): String {
        val id = data.id
        // The day is stored zero-based and reported one-based, so day 0 appears as 1.
        val day = data.day + 1
        val buf = StringBuilder()
        if (withConfig) {
            buf.append(AdConfig2.getOrComputeCache(UserConfig.getInstance()))
            buf.append(NetUtils.decodeString("", ""))
        }
        buf.append(id)
        buf.append(NetUtils.decodeString("", ""))
        // A null or empty type adds nothing, which is how the first-use and finish checks get a
        // type-independent base key.
        if (type != null && type.isNotEmpty()) {
            buf.append(type)
            buf.append(NetUtils.decodeString("", ""))
        }
        buf.append(day)
        return buf.toString()
    }

    fun trackWorkout(data: WorkoutData?, type: String?, value: String?) {
        if (data == null) return
        // Only these three progress values send the progress event, while every non-null workout
        // still reaches the first-use and finish checks below.
        if (arrayOf(-1, 0, 100).contains(data.progress)) {
            val workoutId = buildWorkoutId(data, true, type)
            val flag = getSubscriptionFlag()
            val eventValue = workoutId + "_" + flag + "_" + value + "_" + AnalyticsHelper.buildUserKey()
            AnalyticsHelper.logEvent(NetUtils.decodeString("", ""), eventValue)
            reportWorkoutDay(data)
        }
        trackFirstUse(data, type)
        trackFinish(data, type)
    }

    // Logs only the first start of a workout
    fun trackFirstUse(data: WorkoutData?, className: String?) {
        if (data == null) return
        val workoutKey = buildWorkoutId(data, false, className)
        val baseKey = buildWorkoutId(data, false, null)
        // The flag defaults to true and is cleared before logging, so only the first call for each
        // workout and day logs.
        if (SettingsPrefs.getBoolean(AppContextHolder.getContext(), baseKey + "_first", true)) {
            SettingsPrefs.putBoolean(AppContextHolder.getContext(), baseKey + "_first", false)
            val flag = getSubscriptionFlag()
            EventLogger.logEvent(AppContextHolder.getContext(), NetUtils.decodeString("", ""), workoutKey + "_" + flag + "_" + AnalyticsHelper.buildUserKey())
        }
    }

    fun trackFinish(data: WorkoutData?, className: String?) {
        if (data == null) return
        val workoutKey = buildWorkoutId(data, false, className)
        val finishKey = buildWorkoutId(data, false, null) + "_finish"
        // This method only reads the finish flag, defaulting to false, and it logs on every call
        // while the flag is true.
        if (SettingsPrefs.getBoolean(AppContextHolder.getContext(), finishKey, false)) {
            val flag = getSubscriptionFlag()
            EventLogger.logEvent(AppContextHolder.getContext(), NetUtils.decodeString("", ""), workoutKey + "_" + flag + "_" + AnalyticsHelper.buildUserKey())
        }
    }
}
