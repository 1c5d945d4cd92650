package face.yoga.exercise.massage.skincare.dialog

import android.app.Activity
import android.widget.ImageView
import android.widget.TextView
import app.callbacks.AgeActivityHolder
import face.yoga.exercise.massage.skincare.views.NumberPickerViewOnly5

class AgeDialog(
    val activity: Activity,
    val listener: AgeActivityHolder
) : LifecycleDialog(activity, 2132082988) {

    var titleText: TextView? = null
    var okText: TextView? = null
    var agePicker: NumberPickerViewOnly5? = null
    var closeIcon: ImageView? = null
    var selectedAge: Int = DEFAULT_AGE

    override fun onStart() {
        super.onStart()
        configureWindow()
    }

    companion object {
        private const val DEFAULT_AGE = 30
    }
}
