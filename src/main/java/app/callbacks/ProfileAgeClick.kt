/*
 * On a throttled click, builds and shows an age dialog for ProfileActivity. It loads the stored
 * age with a default of 30, binds the dialog's views, fills the picker with labels 6 to 100 and
 * clamps the age into that range. It then attaches the close, cancel and confirm listeners and
 * logs an event. Because the dialog is not cancelable, only those listeners can close it.
 */
package app.callbacks

import android.view.View
import android.widget.ImageView
import android.widget.TextView
import app.core.ThrottledViewClick
import app.log2.SettingsPrefs
import app.strings.NetUtils
import face.yoga.exercise.massage.skincare.R
import face.yoga.exercise.massage.skincare.activity.ProfileActivity
import face.yoga.exercise.massage.skincare.dialog.AgeDialog
import face.yoga.exercise.massage.skincare.views.NumberPickerViewOnly5
import fonts.FontLoader
import app.core.EventLogger

class ProfileAgeClick(val activity: ProfileActivity) : ThrottledViewClick() {
    override fun onThrottledClick(v: View) {

        val dialog = AgeDialog(activity, object : AgeDialog.AgeActivity {
            override fun getActivity() = activity
        })
        dialog.setCancelable(false)
        dialog.setContentView(R.layout.dialog_age)

        // Stored age, falling back to 30 when none was saved
        dialog.age = SettingsPrefs.getIntOr(dialog.hostContext, 30, NetUtils.decodeString("", ""))
        // A stored value of -1 also counts as unset and becomes 30.
        if (dialog.age == -1) {
            dialog.age = 30
        }
        dialog.agePicker = dialog.findViewById<NumberPickerViewOnly5>(2131361969)
        dialog.cancelText = dialog.findViewById<TextView>(2131362149)
        dialog.closeImage = dialog.findViewById<ImageView>(2131362271)
        dialog.confirmText = dialog.findViewById<TextView>(2131364141)

        val picker = dialog.agePicker
        if (picker != null) {
            // Builds 95 labels, where index 0 shows 6 and index 94 shows 100.
            val values = Array(95) { i -> (i + 6).toString() }
            picker.setMinValue(0)
            picker.setMaxValue(0)
            picker.setDisplayedValues(values)
            picker.setMinValue(6)
            picker.setMaxValue(100)
            val context = dialog.context
            // The fonts are applied only when the dialog has a context.
            if (context != null) {
                val typeface = FontLoader.load(2131296268, context)
                val typeface1 = FontLoader.load(2131296266, context)
                picker.primaryTypeface = typeface
                picker.secondaryTypeface = typeface1
            }
            val agePicker = dialog.agePicker!!
            val age = dialog.age
            val minValue = agePicker.getMinValue()
            val maxValue = agePicker.getMaxValue()
            // Clamps the stored age into the picker's range; for example, 3 shows 6 and 120 shows
            // 100.
            if (age < minValue) {
                agePicker.setValue(minValue)
            } else if (age > maxValue) {
                agePicker.setValue(maxValue)
            } else {
                agePicker.setValue(age)
            }
        }
        // Each action gets the dialog and a number, and all three are attached only if their views
        // were found.
        dialog.closeImage?.setOnClickListener(CourseDialogClickAction(dialog, 1))
        dialog.cancelText?.setOnClickListener(CourseClickAction(dialog, 1))
        dialog.confirmText?.setOnClickListener(ActivityClickListener3(dialog, 2))

        dialog.show()

        EventLogger.logEvent(activity, NetUtils.decodeString("", ""), "")
    }
}
