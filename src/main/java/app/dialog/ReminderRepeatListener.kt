/*
 * Reacts to the reminder's repeat switch. When it is turned on with no weekday chosen, every day
 * is marked. Then the day icons and all seven day labels are redrawn with the new checked state.
 */
package app.dialog

import android.widget.CompoundButton
import face.yoga.exercise.massage.skincare.dialog.ReminderDialog

class ReminderRepeatListener(val dialog: ReminderDialog) : CompoundButton.OnCheckedChangeListener {

    override fun onCheckedChanged(button: CompoundButton, isChecked: Boolean) {
        val self = dialog
        if (isChecked) {
            // Turning the reminder on with no day selected selects every day.
            val default_value = self.reminder.repeat
            // The loop stops at the first true entry, and reaching the end means all entries are
            // false. For example, seven falses become seven trues, while an array with any true
            // entry is left as is.
            var i = 0
            val length = default_value.size
            while (true) {
                if (i >= length) {
                    for (index in self.reminder.repeat.indices) {
                        self.reminder.repeat[index] = true
                    }
                    break
                }
                if (default_value[i]) {
                    break
                }
                i++
            }
        }
        // Icons and labels refresh for both on and off; turning the switch off keeps the chosen
        // days.
        self.updateDayIcons()
        self.updateDayLabel(0, self.dayLabel0, isChecked)
        self.updateDayLabel(1, self.dayLabel1, isChecked)
        self.updateDayLabel(2, self.dayLabel2, isChecked)
        self.updateDayLabel(3, self.dayLabel3, isChecked)
        self.updateDayLabel(4, self.dayLabel4, isChecked)
        self.updateDayLabel(5, self.dayLabel5, isChecked)
        self.updateDayLabel(6, self.dayLabel6, isChecked)
    }
}
