/*
 * Holds the views and the chosen age for an age dialog tied to an AgeActivity. The age property
 * reads and writes the same selectedAge field, which starts at 30.
 */
package face.yoga.exercise.massage.skincare.dialog

import android.app.Activity
import android.widget.ImageView
import android.widget.TextView
import android.content.Context
import face.yoga.exercise.massage.skincare.views.NumberPickerViewOnly5

class AgeDialog(
    val activity: Activity,
    @JvmField val listener: AgeActivity
) : LifecycleDialog(activity, 2132082988) {

    var titleText: TextView? = null
    var okText: TextView? = null
    @JvmField var agePicker: NumberPickerViewOnly5? = null
    var closeIcon: ImageView? = null
    @JvmField var selectedAge: Int = DEFAULT_AGE
    var age: Int
        get() = selectedAge
        set(value) {
            selectedAge = value
        }
    var cancelText: TextView? = null
    var confirmText: TextView? = null
    var closeImage: ImageView? = null
    /**
     * Returns the activity passed to the constructor.
     */
    val hostContext: Context
        get() = activity

    /** The screen the age is asked for. */
    interface AgeActivity {
        fun getActivity(): Activity
    }

    /**
     * The window is configured after the base onStart, once the dialog is starting to show.
     */
    override fun onStart() {
        super.onStart()
        configureWindow()
    }

    companion object {
        private const val DEFAULT_AGE = 30
    }
}
