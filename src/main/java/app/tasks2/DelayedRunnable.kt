package app.tasks2

import android.content.Context
import android.view.View
import android.view.inputmethod.InputMethodManager
import face.yoga.exercise.massage.skincare.activity.guide.impl.GuideGenderActivity
import face.yoga.exercise.massage.skincare.dialog.CosmeticNameEtDialog

/** Work posted to run once the screen is laid out. */
class DelayedRunnable(private val target: Any, private val kind: Int) : Runnable {
    override fun run() {
        when (kind) {
            1 -> {
                // The gender step scrolls down to its next button once a gender is picked.
                val activity = target as GuideGenderActivity
                if (activity.isFinishing || activity.isDestroyed) return
                activity.scrollView?.fullScroll(View.FOCUS_DOWN)
            }
            3 -> {
                // The name field takes the focus and the keyboard shows.
                val dialog = target as CosmeticNameEtDialog
                val editText = dialog.editText ?: return
                editText.requestFocus()
                val imm = editText.context.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager?
                imm?.showSoftInput(editText, InputMethodManager.SHOW_IMPLICIT)
            }
        }
    }
}
