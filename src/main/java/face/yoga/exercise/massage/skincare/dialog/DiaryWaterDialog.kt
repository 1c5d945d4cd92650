/*
 * Diary prompt for daily water that gives its base class a title, a cup label and the list "1" to
 * "101". Its initial selection is matched against a stored integer.
 */
package face.yoga.exercise.massage.skincare.dialog

import android.content.Context
import android.text.TextUtils
import app.diary.PromptArgs
import app.log2.SettingsPrefs
import face.yoga.exercise.massage.skincare.R

class DiaryWaterDialog(context: Context, args: PromptArgs) : DiaryValueDialog(context, args) {

    override fun getTitleResId(): Int {
        return R.string.daily_water
    }

    override fun formatValue(value: Int): String{
        // Value 0 takes the single-cup label; every other value takes the plural.
        return context.resources.getString(if (value == 0) R.string.daily_water_cup else R.string.daily_water_cups)
    }

    override fun getValueCount(): Int {
        return 100
    }

    override fun buildDisplayValues(): Array<String> {
        val array = Array(101) { i ->
            "${i + 1}"
        }
        return array
    }

    override fun findSelectedIndex(display: Array<String>): Int {
        val currentValue = SettingsPrefs.getDefaultInt(context)
        for (i in display.indices) {
            // Compared as text, so a stored 5 matches "5" at index 4.
            if (TextUtils.equals(display[i], currentValue.toString())) {
                return i
            }
        }
        // When nothing matches, index 8 is chosen, which shows "9".
        return 8
    }
}
