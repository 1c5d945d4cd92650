package app.listeners

import app.guide2.AgePickerFragment
import face.yoga.exercise.massage.skincare.views.NumberPickerViewOnly5

/** Turning the age picker clears the "rather not say" box of the age page. */
class ValueChangeHandler(
    private val fragment: AgePickerFragment,
    private val kind: Int
) : NumberPickerViewOnly5.OnInteractionListener {
    override fun onInteraction() {
        fragment.checkBox?.isChecked = false
    }
}
