package app.callbacks

import android.text.TextUtils
import android.view.View
import app.adapter.ItemClickListener
import app.config.UserConfig
import app.core.EventLogger
import app.strings.NetUtils
import app.subscription.SubscriptionChecker
import com.google.gson.avo.ActionListVo
import face.yoga.exercise.massage.skincare.activity.VideoCourseActivity
import face.yoga.exercise.massage.skincare.dialog.ActionInfoDialog

class ActionListHandler(
    private val activity: VideoCourseActivity,
) : ItemClickListener<ActionListVo> {

    override fun onActionSelected(position: Int, actionListVo: ActionListVo) {
        if (position >= 0) {
            // Throws when no workout is loaded
            activity.workout!!.getId()
            if (activity.available && !SubscriptionChecker.isSubscribed(activity)) {
                if (activity.isTrialAllowed() && !activity.isPurchased) {
                    activity.shareVideo()
                    return
                }
            }
            if (activity.workoutVo != null && activity.workoutVo!!.getActionFramesMap() != null) {
                activity.selectedIndex = actionListVo.actionId
                val dialog = ActionInfoDialog.Factory.create(
                    activity,
                    activity.workoutVo,
                    position,
                    activity.workout!!.getDay(),
                    activity.isFromNotification,
                )
                dialog.show()
                if (activity.isLockedWorkout()) {
                    val actionId = actionListVo.actionId
                    val stringBuffer = StringBuffer()
                    if (activity.workout != null) {
                        val isLocked = if (activity.available) 1 else 2
                        stringBuffer.append(UserConfig.getInstance().getStatus())
                        .append(NetUtils.decodeString("", ""))
                        .append(activity.workout!!.getId())
                        .append(NetUtils.decodeString("", ""))
                        .append(activity.workout!!.getDay() + 1)
                        .append(NetUtils.decodeString("", ""))
                        .append(position + 1)
                        .append(NetUtils.decodeString("", ""))
                        .append(actionId)
                        .append(NetUtils.decodeString("", ""))
                        .append(isLocked)
                        .append(NetUtils.decodeString("", ""))
                    }
                    if (!TextUtils.isEmpty(stringBuffer.toString())) {
                        val logEntry = NetUtils.decodeString("", "")
                        EventLogger.logEvent(activity, logEntry, stringBuffer.toString())
                    }
                } else {
                    val actionId = actionListVo.actionId
                    val stringBuffer = StringBuffer()
                    if (activity.workout != null) {
                        val isLocked = if (activity.available) 1 else 2
                        stringBuffer.append(activity.workout!!.getId())
                        .append(NetUtils.decodeString("", ""))
                        .append(position + 1)
                        .append(NetUtils.decodeString("", ""))
                        .append(actionId)
                        .append(NetUtils.decodeString("", ""))
                        .append(isLocked)
                        .append(NetUtils.decodeString("", ""))
                    }
                    if (!TextUtils.isEmpty(stringBuffer.toString())) {
                        val logEntry = NetUtils.decodeString("", "")
                        EventLogger.logEvent(activity, logEntry, stringBuffer.toString())
                    }
                }
            }
        }
    }

    override fun onActionPlay(v: View, position: Int, actionListVo: ActionListVo) {
        activity.shareVideo()
    }

}
