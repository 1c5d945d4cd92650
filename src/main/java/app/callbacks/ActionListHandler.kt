/*
 * Handles taps on rows of an action list shown in VideoCourseActivity. A row tap can first divert
 * to the activity's play flow as a paywall. Otherwise, when the workout has an action frames map,
 * it stores the tapped action id in the activity's pendingIndex, opens an ActionInfoDialog for
 * that position and logs an event whose value joins workout fields with strings from
 * NetUtils.decodeString. The row's action button always goes straight to onPlayClicked.
 */
package app.callbacks

import android.text.TextUtils
import android.view.View
import app.listeners.ItemClickListener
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

    override fun onItemClick(position: Int, actionListVo: ActionListVo) {
        // A negative position is ignored, so nothing is shown or logged.
        if (position >= 0) {
            // Throws when no workout is loaded
            activity.workoutData!!.id
            // The paywall only applies to video courses for non-subscribers. Within it,
            // onPlayClicked replaces the dialog only when the trial days are over and the course
            // isn't owned, so subscribers and owners always reach the dialog path.
            if (activity.hasVideo && !SubscriptionChecker.isSubscribed(activity)) {
                if (activity.isPastTrialDays() && !activity.isOwned) {
                    activity.onPlayClicked()
                    return
                }
            }
            if (activity.workoutVo != null && activity.workoutVo!!.getActionFramesMap() != null) {
                // VideoCourseDownloadListener reads pendingIndex, matches it against finished
                // download paths and resets it to -1 once the file is ready.
                activity.pendingIndex = actionListVo.actionId
                val dialog = ActionInfoDialog.Factory.create(
                    activity,
                    activity.workoutVo,
                    position,
                    activity.workoutData!!.day,
                    activity.fromPlan,
                )
                dialog.show()
                // Challenge workouts prefix the log value with the ShareHelperHolder status and
                // include the day. Other workouts log only the workout id, position, action id and
                // flag.
                if (activity.isChallenge()) {
                    val actionId = actionListVo.actionId
                    val stringBuffer = StringBuffer()
                    if (activity.workoutData != null) {
                        // isLocked is 1 for a course with video and 2 otherwise. Day and position
                        // are written 1-based, so position 0 on day 0 logs as day 1, position 1.
                        val isLocked = if (activity.hasVideo) 1 else 2
                        stringBuffer.append(UserConfig.ShareHelperHolder.getInstance().getStatus())
                        .append(NetUtils.decodeString("", ""))
                        .append(activity.workoutData!!.id)
                        .append(NetUtils.decodeString("", ""))
                        .append(activity.workoutData!!.day + 1)
                        .append(NetUtils.decodeString("", ""))
                        .append(position + 1)
                        .append(NetUtils.decodeString("", ""))
                        .append(actionId)
                        .append(NetUtils.decodeString("", ""))
                        .append(isLocked)
                        .append(NetUtils.decodeString("", ""))
                    }
                    // An event is logged only when the buffer has content, which needs workoutData
                    // to be non-null while building it.
                    if (!TextUtils.isEmpty(stringBuffer.toString())) {
                        val logEntry = NetUtils.decodeString("", "")
                        EventLogger.logEvent(activity, logEntry, stringBuffer.toString())
                    }
                } else {
                    val actionId = actionListVo.actionId
                    val stringBuffer = StringBuffer()
                    if (activity.workoutData != null) {
                        val isLocked = if (activity.hasVideo) 1 else 2
                        stringBuffer.append(activity.workoutData!!.id)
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

    /**
     * Action-button clicks skip every check and all logging and start the play flow directly.
     */
    override fun onActionClick(v: View, position: Int, actionListVo: ActionListVo) {
        activity.onPlayClicked()
    }

}
