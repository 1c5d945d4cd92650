package app.callbacks

import android.view.View
import app.core.ThrottledViewClick
import face.yoga.exercise.massage.skincare.dialog.FeedbackCosmeticDialog

/** Tap on the second answer of a choice; kind 2 is the product feedback dialog. */
class ChoiceClickListener(private val target: Any, private val kind: Int) : ThrottledViewClick() {
    override fun onThrottledClick(view: View?) {
        when (kind) {
            2 -> FeedbackCosmeticDialog.updateSelection(target as FeedbackCosmeticDialog, 1)
        }
    }
}
