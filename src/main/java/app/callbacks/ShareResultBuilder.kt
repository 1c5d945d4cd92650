/*
 * Builds a string describing the current course session and logs it as an analytics event when
 * invoked. It starts from the workout id and the activity's source suffix and stops early if
 * either is missing. Optional segments follow: device status, coach level and the stored record
 * count, each enabled by a constructor flag. One of two alarm-state segments is always added, plus
 * one of two subscription segments when `includeFlag` is set. If `target` matches a decoded name,
 * the text goes into a bundle with a device-id variant; otherwise it is logged as a plain event
 * named `target`.
 */
package app.callbacks

import android.os.Bundle
import android.text.TextUtils
import app.subscription.SubscriptionChecker
import app.config.DeviceConfig
import face.yoga.exercise.massage.skincare.activity.CourseActivity
import face.yoga.exercise.massage.skincare.database.WorkoutManager
import app.log2.AlarmSettings
import app.strings.NetUtils
import app.context.AppContextHolder
import app.tracking.DeviceIdStore
import app.core.EventLogger

class ShareResultBuilder(
    val activity: CourseActivity,
    val includeDevice: Boolean,
    val includeLevel: Boolean,
    val includeRecord: Boolean,
    val includeFlag: Boolean,
    val target: String
) : Function0<Unit> {
    override fun invoke() {
        val activity = this.activity
        val workout = activity.workoutData
        val version: String?
        val sourceSuffix: String?
        if (workout != null && activity.sourceType != -1) {
            version = workout.id.toString()
            sourceSuffix = activity.getSourceSuffix()
        } else {
            version = null
            sourceSuffix = null
        }
        // Nothing is logged when the id or the suffix is null or empty.
        if (TextUtils.isEmpty(version) || TextUtils.isEmpty(sourceSuffix)) {
            return
        }
        val builder = StringBuffer()
        builder.append(version)
        builder.append(NetUtils.decodeString("", ""))
        builder.append(sourceSuffix)
        if (includeDevice) {
            builder.append(NetUtils.decodeString("", ""))
            val deviceTier = DeviceConfig.ServiceHolder.getInstance().getStatus()
            builder.append(deviceTier)
        }
        if (includeLevel) {
            // Coach level is written as 1 when `isKateCoach` is true, otherwise 2.
            val level = if (activity.isKateCoach) 1 else 2
            builder.append(NetUtils.decodeString("", ""))
            builder.append(level)
        }
        if (includeRecord) {
            val workoutManager = WorkoutManager.getInstance(activity)
            // This re-reads `workoutData` from the activity; it was non-null at the start of
            // invoke.
            val workoutData = activity.workoutData!!
            // The count is stored on the activity as a side effect, so building the string also
            // updates `pendingRequest`.
            activity.pendingRequest = workoutManager.dao.countById(workoutData.id)
            builder.append(NetUtils.decodeString("", ""))
            val pendingRequest = activity.pendingRequest
            // A count of -1 is replaced by a decoded fallback instead of the number.
            if (pendingRequest != -1) {
                builder.append(pendingRequest.toString())
            } else {
                builder.append(NetUtils.decodeString("", ""))
            }
        }
        val lockSettings = AlarmSettings.getInstance()
        // Exactly one of the two alarm-state segments is appended, whichever `enabled` holds.
        if (lockSettings.enabled) {
            WindowInsetsHelper.appendDecoded("", "", builder, "", "")
        } else {
            WindowInsetsHelper.appendDecoded("", "", builder, "", "")
        }
        if (includeFlag) {
            if (SubscriptionChecker.isSubscribed(activity)) {
                WindowInsetsHelper.appendDecoded("", "", builder, "", "")
            } else {
                WindowInsetsHelper.appendDecoded("", "", builder, "", "")
            }
        }
        val expectedTarget = NetUtils.decodeString("", "")
        // For the matching target, the bundle carries the content twice: as is, and with the
        // device id after an underscore, e.g. content "C" and id "D" give "C_D".
        if (target == expectedTarget) {
            val finalContent = builder.toString()
            val bundle = Bundle()
            bundle.putString(NetUtils.decodeString("", ""), finalContent)
            val deviceId = DeviceIdStore.getDeviceId()
            bundle.putString(NetUtils.decodeString("", ""), "${finalContent}_$deviceId")
            EventLogger.logBundle(AppContextHolder.getContext(), bundle, target)
        } else {
            // Any other target becomes the event name, with the built text as its value.
            EventLogger.logEvent(activity, target, builder.toString())
        }
    }
}
