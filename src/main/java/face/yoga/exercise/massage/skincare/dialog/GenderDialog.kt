package face.yoga.exercise.massage.skincare.dialog

import android.app.Activity
import app.callbacks.GenderActivityHolder
import face.yoga.exercise.massage.skincare.R

class GenderDialog(
    val activity: Activity,
    val listener: GenderActivityHolder
) : LifecycleDialog(activity, R.style.Base_MaterialCosmeticAlertDialog_FullScreen) {

    override fun onStart() {
        super.onStart()
        configureWindow()
    }
}
