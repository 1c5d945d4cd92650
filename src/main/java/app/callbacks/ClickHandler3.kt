/*
 * Routes a click to a date picker, a guide step or a feedback form according to the kind number,
 * casting target to the type that kind expects. Kind 0 pages the date pager forward by one. Kind 1
 * moves the guide on, logs an event and stores a label in the shared config. Any other kind
 * submits the feedback text.
 */
package app.callbacks

import android.app.Activity
import android.text.TextUtils
import android.view.KeyEvent
import android.view.View
import app.analytics.ConfigLoader
import app.core.EventLogger
import app.core.FeedbackHelper
import app.strings.NetUtils
import face.yoga.exercise.massage.skincare.activity.SelectDateActivity
import face.yoga.exercise.massage.skincare.activity.guide.impl.GuideBelowFourActivity
import face.yoga.exercise.massage.skincare.views.FeedBackView

class ClickHandler3(private val target: KeyEvent.Callback, private val kind: Int) : View.OnClickListener { 
    override fun onClick(p0: View?) {
        when(kind) {
0 -> {
                val activity = target as SelectDateActivity
                // A null datePager makes this a no-op through the safe call.
                activity.datePager?.setCurrentItem(activity.currentPosition + 1)
            }
1 -> {
                val activity = target as GuideBelowFourActivity
                activity.navigateForward(false)
                val string = NetUtils.decode("", "")
                val string2 = NetUtils.decode("", "")
                EventLogger.logEvent(activity, string, string2)
                ConfigLoader.config.label = NetUtils.decode("", "")
            }
else -> {
                val view = target as FeedBackView
                view.hideKeyboard()
                // inputText stays empty unless the input field and its text are both non-null.
                var inputText = ""
                if (view.inputField != null) {
                    val inputField = view.inputField
                    inputText = ""
                    if (inputField!!.text != null) {
                        inputText = view.inputField!!.text.toString()
                    }
                }
                if (TextUtils.isEmpty(inputText)) {
                    inputText = ""
                }
                // Without a callback, the text goes to the feedback launcher, which needs the
                // view's context to be an Activity; otherwise the callback receives the text.
                if (view.callBack == null) {
                    val context = view.context
                    val activity2 = context as Activity
                    FeedbackHelper.FeedbackLauncher.sendFeedback(activity2, inputText)
                } else {
                    view.callBack!!.onSubmit(inputText)
                }
                // The view is marked for closing after either submit path.
                view.needClose = true
            }
}
}
}
