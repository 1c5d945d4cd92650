/*
 * Routes three unrelated callbacks through one object, casting owner to a different type in each:
 * a bottom-sheet dialog for window insets, a reminder dialog for picker changes, and a
 * RefreshRateHelper for display updates. The owner must be the type that the called method
 * expects, or the cast throws ClassCastException. The methods share no state beyond owner.
 */
package app.listeners

import androidx.core.view.OnApplyWindowInsetsListener
import android.view.Display
import android.view.View
import android.view.ViewGroup
import androidx.core.view.WindowInsetsCompat as WindowInsetsCompat2
import app.sheet.SystemBarBottomSheetDialog
import app.ui.text.Logger
import com.google.android.material.R
import face.yoga.exercise.massage.skincare.dialog.ReminderDialog
import face.yoga.exercise.massage.skincare.views.NumberPickerViewOnly5

class ListenerAdapter(val owner: Any) : OnApplyWindowInsetsListener, NumberPickerViewOnly5.OnValueChangeListener {

    override fun onApplyWindowInsets(view: View, insets: WindowInsetsCompat2): WindowInsetsCompat2 {
        val insetsValue = insets.getInsets(135)
        val sheet = owner as SystemBarBottomSheetDialog
        var container: View = view
        // Insets go to the dialog's design_bottom_sheet view when it has one, otherwise to the
        // view the listener is attached to. The bottom inset becomes bottom padding, the side
        // insets become margins, and the insets are returned unconsumed.
        val found = sheet.findViewById<View>(R.id.design_bottom_sheet)
        if (found != null) {
            container = found
        }
        container.setPadding(container.paddingLeft, container.paddingTop, container.paddingRight, insetsValue.bottom)
        val lp = container.layoutParams as ViewGroup.MarginLayoutParams
        lp.leftMargin = insetsValue.left
        lp.rightMargin = insetsValue.right
        container.layoutParams = lp
        return insets
    }

    override fun onValueChange(oldValue: Int, newValue: Int) {
        val dialog = owner as ReminderDialog
        // Toggle the second picker when the first one wraps between 0 and 12.
        if (oldValue == 12 && newValue == 0 || oldValue == 0 && newValue == 12) {
            // Flips the second picker between 0 and 1, and any value other than 0 becomes 0. For
            // example, going from 12 to 0 with the picker at 0 sets it to 1.
            val pickerView = dialog.amPmPicker
            val current = pickerView.value
            pickerView.value = if (current == 0) 1 else 0
        }
    }

    fun updateRefreshRate(display: Display?) {
        val helper = owner as RefreshRateHelper
        if (display != null) {
            // At 60 Hz the interval is 16,666,666 ns, and the adjusted value is 80% of that,
            // 13,333,332 ns after integer division.
            val intervalNs = (1.0e9 / display.refreshRate).toLong()
            helper.frameIntervalNs = intervalNs
            helper.adjustedIntervalNs = intervalNs * 80L / 100L
        } else {
            Logger.warn("VideoFrameReleaseHelper", "Unable to query display refresh rate")
            // Without a display, both fields get the same fixed value in place of a measured
            // interval.
            helper.frameIntervalNs = -9223372036854775807L
            helper.adjustedIntervalNs = -9223372036854775807L
        }
    }
}
