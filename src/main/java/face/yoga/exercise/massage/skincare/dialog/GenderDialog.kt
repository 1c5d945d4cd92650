/*
 * Full-screen dialog that holds an activity and a listener able to return one; its start only adds
 * configureWindow.
 */
package face.yoga.exercise.massage.skincare.dialog

import android.app.Activity
import android.content.Context
import face.yoga.exercise.massage.skincare.R

class GenderDialog(
    val activity: Activity,
    val listener: GenderActivity
) : LifecycleDialog(activity, R.style.Base_MaterialCosmeticAlertDialog_FullScreen) {

    val hostContext: Context
        get() = activity

    /** The screen the gender is asked for. */
    interface GenderActivity {
        fun getActivity(): Activity
    }

    override fun onStart() {
        super.onStart()
        configureWindow()
    }
}
