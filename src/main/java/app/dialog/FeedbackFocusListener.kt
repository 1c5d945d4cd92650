/*
 * Shows the soft keyboard for the feedback text field whenever the watched view gains focus. The
 * InputMethodManager is looked up through the dialog's host, and losing focus does nothing.
 */
package app.dialog

import android.view.View
import android.view.inputmethod.InputMethodManager
import app.databinding.FeedbackCosmeticBinding
import app.strings.NetUtils
import face.yoga.exercise.massage.skincare.dialog.FeedbackCosmeticDialog

class FeedbackFocusListener(
    private val dialog: FeedbackCosmeticDialog,
    private val binding: FeedbackCosmeticBinding
) : View.OnFocusChangeListener {

    override fun onFocusChange(v: View?, hasFocus: Boolean) {
        // SHOW_IMPLICIT is a request that the system may decline, for example when a hardware
        // keyboard is present.
        if (hasFocus) {
            (dialog.host.getSystemService(NetUtils.decodeString("", "")) as InputMethodManager)
                .showSoftInput(binding.etContent, InputMethodManager.SHOW_IMPLICIT)
        }
    }
}
