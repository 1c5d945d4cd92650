/*
 * Builds one analytics string for the course page and sends it. The string holds the course id and
 * source, then the optional device status and finished-session count, a piece chosen by the alarm
 * setting and an optional subscription piece. It is logged as a bundle or as a plain event,
 * depending on target.
 */
package callbacks

import android.os.Bundle
import android.text.TextUtils
import app.callbacks.WindowInsetsHelper
import app.config.DeviceConfig
import app.context.AppContextHolder
import app.core.EventLogger
import app.log2.AlarmSettings
import app.strings.NetUtils
import app.subscription.SubscriptionChecker
import app.tracking.DeviceIdStore
import face.yoga.exercise.massage.skincare.activity.VideoCourseActivity
import face.yoga.exercise.massage.skincare.database.WorkoutManager

/**
 * Logs an event of the course page off the main thread: the course and its source, with the device
 * tier, the count of finished sessions and the premium state added as the flags ask.
 */
class PageEventTask(
    private val activity: VideoCourseActivity,
    private val includeDevice: Boolean,
    private val includeRecord: Boolean,
    private val includeFlag: Boolean,
    private val target: String
) : () -> Unit {
    override fun invoke() {
        val pair = activity.getSourcePair()
        val id = pair.first
        val source = pair.second
        // Unless both an id and a source are present, nothing is logged.
        if (TextUtils.isEmpty(id) || TextUtils.isEmpty(source)) {
            return
        }
        val builder = StringBuffer()
        builder.append(id)
        builder.append(NetUtils.decodeString("", ""))
        builder.append(source)
        if (includeDevice) {
            builder.append(NetUtils.decodeString("", ""))
            builder.append(DeviceConfig.ServiceHolder.getInstance().getStatus())
        }
        if (includeRecord) {
            // Requires workoutData. The count is also stored on activity.courseLevel, so later
            // reads see it.
            val workoutData = activity.workoutData!!
            activity.courseLevel = WorkoutManager.getInstance(activity).dao.countById(workoutData.id)
            builder.append(NetUtils.decodeString("", ""))
            val level = activity.courseLevel
            // A count of -1 is not written as a number; a decoded piece goes in its place.
            if (level != -1) {
                builder.append(level.toString())
            } else {
                builder.append(NetUtils.decodeString("", ""))
            }
        }
        if (AlarmSettings.getInstance().enabled) {
            WindowInsetsHelper.appendDecoded("", "", builder, "", "")
        } else {
            WindowInsetsHelper.appendDecoded("", "", builder, "", "")
        }
        if (includeFlag) {
            // isSubscribed decides which piece is appended; includeFlag only decides whether
            // either is.
            if (SubscriptionChecker.isSubscribed(activity)) {
                WindowInsetsHelper.appendDecoded("", "", builder, "", "")
            } else {
                WindowInsetsHelper.appendDecoded("", "", builder, "", "")
            }
        }
        // One target is logged as a Bundle that holds the content twice, the second copy with the
        // device id added, as content_ID. Every other target goes through logEvent as a plain
        // string.
        if (target == NetUtils.decodeString("", "")) {
            val content = builder.toString()
            val bundle = Bundle()
            bundle.putString(NetUtils.decodeString("", ""), content)
            bundle.putString(NetUtils.decodeString("", ""), "${content}_${DeviceIdStore.getDeviceId()}")
            EventLogger.logBundle(AppContextHolder.getContext(), bundle, target)
        } else {
            EventLogger.logEvent(activity, target, builder.toString())
        }
    }
}
