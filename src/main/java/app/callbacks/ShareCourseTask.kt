/*
 * Builds a share text for the current course of VideoCourseActivity and logs it as an event named
 * shareTitle. The text starts from the activity's source pair. It then adds the device status, the
 * saved progress, a login-dependent piece and a premium-dependent piece, each only when its flag
 * or state calls for it.
 */
package app.callbacks

import android.text.TextUtils
import face.yoga.exercise.massage.skincare.activity.VideoCourseActivity
import app.core.EventLogger
import app.strings.NetUtils
import app.config.DeviceConfig
import app.log2.AlarmSettings
import app.subscription.SubscriptionChecker
import face.yoga.exercise.massage.skincare.database.WorkoutManager

class ShareCourseTask(private val activity : VideoCourseActivity, private val includeHeader : Boolean,
                      private val includeProgress : Boolean, private val includeFooter : Boolean, private val shareTitle : String) :
        Function0<Unit> {
    override fun invoke() {
        val activity = activity
        val pair = activity.getSourcePair()
        val shareImage = pair.first
        val shareDetailUrl = pair.second

        // Nothing is logged when either part of the source pair is empty.
        if (TextUtils.isEmpty(shareImage) || TextUtils.isEmpty(shareDetailUrl)) return

        val stringBuffer = StringBuffer()
        stringBuffer.append(shareImage).append(NetUtils.decodeString("", "")).append(shareDetailUrl)

        if (includeHeader) {
            stringBuffer.append(NetUtils.decodeString("", "")).append(DeviceConfig.ServiceHolder.getInstance().getStatus())
        }
        if (includeProgress) {
            val savedProgress = WorkoutManager.getInstance(activity).dao.countById(activity.workoutData!!.id)
            // As a side effect, the activity's pendingIndex takes the stored count; workoutData
            // must be non-null here.
            activity.pendingIndex = savedProgress

            // A count of -1 is written as a fixed piece of text instead of the number.
            stringBuffer.append(NetUtils.decodeString("", "")).
            append(if (savedProgress == -1) NetUtils.decodeString("", "") else savedProgress.toString())
        }

        val logged = AlarmSettings.get().isLogged
        // One of two pieces is appended, depending on whether the user is logged in.
        if (logged) {
            WindowInsetsHelper.appendDecoded("", "", stringBuffer, "", "")
        } else {
            WindowInsetsHelper.appendDecoded("", "", stringBuffer, "", "")
        }
        if (includeFooter) {
            val isVip = SubscriptionChecker.isPremium(activity)
            if (isVip) {
                WindowInsetsHelper.appendDecoded("", "", stringBuffer, "", "")
            } else {
                WindowInsetsHelper.appendDecoded("", "", stringBuffer, "", "IbMogmgT")
            }
        }

        val shareText = stringBuffer.toString()
        EventLogger.logEvent(activity, shareTitle, shareText)

    }
}
