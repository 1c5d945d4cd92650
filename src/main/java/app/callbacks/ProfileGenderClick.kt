/*
 * On a throttled click, shows a cancelable gender dialog for ProfileActivity. Its radio buttons
 * are preset from the stored gender, the close view gets a dismiss listener, and the radio group
 * gets a change listener that holds the dialog and the starting value. Showing the dialog also
 * logs an event.
 */
package app.callbacks

import android.view.View
import android.widget.RadioButton
import android.widget.RadioGroup
import app.core.ThrottledViewClick
import app.dialog.GenderCheckedListener
import app.dialog.GenderDialogDismissClickListener
import app.log2.SettingsPrefs
import app.strings.NetUtils
import face.yoga.exercise.massage.skincare.R
import face.yoga.exercise.massage.skincare.activity.ProfileActivity
import face.yoga.exercise.massage.skincare.dialog.GenderDialog
import app.core.EventLogger

class ProfileGenderClick(val activity: ProfileActivity) : ThrottledViewClick() {
    override fun onThrottledClick(v: View) {

        val dialog = GenderDialog(activity, object : GenderDialog.GenderActivity {
            override fun getActivity() = activity
        })
        dialog.setCancelable(true)
        dialog.setContentView(R.layout.dialog_gender)


        val maleRb = dialog.findViewById<RadioButton>(R.id.male_rb)
        val femaleRb = dialog.findViewById<RadioButton>(R.id.female_rb)
        val planCloseIv = dialog.findViewById<View>(R.id.cancelBtn)
        val radioGroup = dialog.findViewById<RadioGroup>(R.id.gender_rg)

        // The stored gender defaults to 0 when none is saved.
        val gender = SettingsPrefs.getIntOr(dialog.hostContext, 0, NetUtils.decodeString("", ""))

        // Values 0 and 2 both preselect male; any other value, such as 1, preselects female.
        if (gender == 0 || gender == 2) {
            maleRb.isChecked = true
            femaleRb.isChecked = false
        } else {
            maleRb.isChecked = false
            femaleRb.isChecked = true
        }


        planCloseIv.setOnClickListener(GenderDialogDismissClickListener(dialog))
        // The listener receives the starting gender along with the dialog.
        radioGroup.setOnCheckedChangeListener(GenderCheckedListener(dialog, gender))

        dialog.show()

        EventLogger.logEvent(activity, NetUtils.decodeString("", ""), "")
    }
}
