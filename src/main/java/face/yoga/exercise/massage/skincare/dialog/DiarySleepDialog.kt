/*
 * Diary prompt for sleep time that gives its base class a title, a unit label and a list of
 * half-hour steps. It preselects the entry that matches a stored setting.
 */
package face.yoga.exercise.massage.skincare.dialog

import android.content.Context
import android.text.TextUtils
import app.callbacks.ViewBundleHelper
import app.diary.PromptArgs
import app.log2.SettingsPrefs
import face.yoga.exercise.massage.skincare.R

class DiarySleepDialog(context: Context, args: PromptArgs) : DiaryValueDialog(context, args) {

    override fun getTitleResId(): Int {
        return R.string.sleep_time
    }

    override fun formatValue(value: Int): String {
        // Value 1 takes the hour label; any other value takes the half-hour label.
        val sMinus = context.resources.getString(if (value == 1) R.string.sleep_hour else R.string.sleep_half_hour)
        return ViewBundleHelper.formatString(arrayOf(), 1, sMinus, "", "")
    }

    override fun getValueCount(): Int {
        return 48
    }

    override fun buildDisplayValues(): Array<String> {
        // Entry i reads 0.5 + 0.5 × i, running from "0.5" at index 0 up to "48.0" at index 95.
        val array = Array(96) { i ->
            (0.5f + i.toFloat() * 0.5f).toString()
        }
        return array
    }

    override fun findSelectedIndex(display: Array<String>): Int {
        val currentValue = SettingsPrefs.getFontSize(context)
        for (i in display.indices) {
            // Compared as text, so a stored 4.5 matches "4.5" at index 8.
            if (TextUtils.equals(display[i], currentValue.toString())) {
                return i
            }
        }
        // When nothing matches, index 8 is selected, which shows "4.5".
        return 8
    }
}
