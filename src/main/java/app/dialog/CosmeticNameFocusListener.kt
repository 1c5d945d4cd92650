package app.dialog

import android.view.View
import android.view.inputmethod.InputMethodManager
import app.strings.NetUtils
import face.yoga.exercise.massage.skincare.dialog.CosmeticNameEtDialog

// Shows the soft keyboard for the edit text once it gains focus.
class CosmeticNameFocusListener(val dialog: CosmeticNameEtDialog) : View.OnFocusChangeListener {
    override fun onFocusChange(v: View?, hasFocus: Boolean) {
        if (hasFocus) {
            val imm = dialog.activity.getSystemService(NetUtils.decodeString("", "")) as InputMethodManager
            imm.showSoftInput(dialog.editText, 1)
        } else {
            View.VISIBLE
        }
    }
}
