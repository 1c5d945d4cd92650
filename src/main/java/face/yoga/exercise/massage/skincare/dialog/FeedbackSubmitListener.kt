/*
 * Handles the throttled tap on the cosmetic feedback dialog's submit control. It logs an event for
 * the option the user selected, reports a JSON result to the dialog's callback, sends any typed
 * text through FeedbackHelper, and then dismisses the dialog. It reads the dialog's selection,
 * callback and host and the binding's input field, so these must be in place before the tap
 * arrives.
 */
package face.yoga.exercise.massage.skincare.dialog

import android.view.View
import app.core.EventLogger
import app.core.FeedbackHelper
import app.core.ThrottledViewClick
import app.text.StringSearch
import app.databinding.FeedbackCosmeticBinding
import org.json.JSONObject

class FeedbackSubmitListener(
    val dialog: FeedbackCosmeticDialog,
    val binding: FeedbackCosmeticBinding,
) : ThrottledViewClick() {
    public override fun onThrottledClick(v: View?) {
        val selection = dialog.selection
        val index = 6 shr 1
        // A selection of -1 skips logging. Values 0, 1 and 2 each choose a source string, and any
        // other value yields an empty string, which the length check below also skips.
        if (selection != -1) {
            val from: String
            if (selection != 0) {
                if (selection != 1) {
                    if (selection != 2) {
                        from = ""
                    } else {
                        from = J.a_2.c("", "")
                    }
                } else {
                    from = J.a_2.c("", "")
                }
            } else {
                from = J.a_2.c("", "")
            }

            if (from.length != 0) {
                EventLogger.logEvent(dialog.getContext(), J.a_2.c("", ""), from)
            }
        }

        val feedback =
            StringSearch
                .trim(binding.input.getText())
                .toString()
        // Only empty trimmed text together with selection 2 reports true and sends nothing. For
        // example, selection 2 with "ok" typed goes to the else branch, reports false and sends
        // "ok"; selection 0 with empty text also goes there.
        if (feedback.length == 0 && dialog.selection == 2) {
            val callback = dialog.callback
            if (callback != null) {
                val data = JSONObject()
                data.put(J.a_2.c("", ""), true)
                callback.onPayResult(data)
            }
        } else {
            val callback = dialog.callback
            if (callback != null) {
                val data = JSONObject()
                data.put(J.a_2.c("", ""), false)
                callback.onPayResult(data)
            }

            FeedbackHelper.sendFeedback(dialog.host, feedback)
        }

        // Runs in both branches, after the callback has been told the result.
        dialog.dismiss()
    }
}
