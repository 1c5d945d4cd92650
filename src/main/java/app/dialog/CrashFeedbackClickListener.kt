/*
 * Handles a dialog button press on the crash screen by building a FeedbackSubmitter and sending a
 * feedback e-mail through it. The submitter gets an empty Uri list, a default message made from
 * device info, and a callback that runs SwitchLambda code 0 over a DialogHolder. That holder pairs
 * the crash info with the clicked dialog.
 */
package app.dialog

import android.content.DialogInterface
import android.net.Uri
import app.core.ExerciseCollectionAlt
import app.core.FeedbackHelper
import app.core.SwitchLambda
import app.feedback.ui.FeedbackSubmitter
import app.log.Logger2
import app.strings.NetUtils
import face.yoga.exercise.massage.skincare.activity.CrashCatchActivity

// Sends a feedback e-mail with the device info for the crashed activity.
class CrashFeedbackClickListener(val holder: CrashInfo) : DialogInterface.OnClickListener {
    override fun onClick(p0: DialogInterface?, p1: Int) {
        val info = this.holder
        val dialog = DialogHolder(info, p0)
        val activity: CrashCatchActivity = info.activity
        val deviceInfo = FeedbackHelper.FeedbackLauncher.buildDeviceInfo(activity)
        // The message is the device info, a newline, then the fixed " activity no res id" text.
        val defaultMessage = deviceInfo + "\n" + " activity no res id"
        val listener = ExerciseCollectionAlt()
        // Each run of the callback builds a new SwitchLambda around the same DialogHolder.
        val callback: () -> Unit = { SwitchLambda(dialog, 0).invoke() }
        val list = ArrayList<Uri>()
        val submitter = FeedbackSubmitter(list, activity, listener, defaultMessage, "", callback)
        NetUtils.decodeString("", "")
        NetUtils.decodeString("", "")
        val key2 = NetUtils.decodeString("", "")
        val cancelText = activity.getString(2132017255)
        val deviceInfo2 = FeedbackHelper.FeedbackLauncher.buildDeviceInfo(activity)
        val logText = " activity no res id"
        val log = Logger2.getLog()
        // The mail body is built in the same layout as defaultMessage, using freshly read device
        // info, with the Logger2 log passed alongside it.
        submitter.sendFeedbackEmail(key2, cancelText, deviceInfo2 + "\n" + logText, log)
    }
}
