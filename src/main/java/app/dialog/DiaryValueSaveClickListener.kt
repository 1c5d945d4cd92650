/*
 * Saves the value chosen in a diary picker and refreshes the row that shows it. The picker index
 * selects an entry of the dialog's displayValues. A DiarySleepDialog stores the entry as a float
 * under keyFontSize, and a DiaryWaterDialog stores it as an int under keyDefaultInt. Each save is
 * followed by notifyChanged. The dataSource index then decides which stored value is read back and
 * sent to the listener and its row, and the dialog is dismissed.
 */
package app.dialog

import android.view.View
import app.core.ThrottledViewClick
import app.log2.SettingsPrefs
import face.yoga.exercise.massage.skincare.R
import face.yoga.exercise.massage.skincare.dialog.DiarySleepDialog
import face.yoga.exercise.massage.skincare.dialog.DiaryValueDialog
import face.yoga.exercise.massage.skincare.dialog.DiaryWaterDialog
import face.yoga.exercise.massage.skincare.views.NumberPickerViewOnly5

class DiaryValueSaveClickListener(
    private val diaryNumberPicker: NumberPickerViewOnly5?,
    private val diaryValueDialog: DiaryValueDialog
) : ThrottledViewClick() {

    override fun onThrottledClick(view: View?) {
        val dialog = this.diaryValueDialog
        // Without a picker, nothing is saved and the dialog stays open.
        val picker = this.diaryNumberPicker ?: return
        val isSleepDialog = dialog is DiarySleepDialog
        val displayValues = dialog.displayValues
        // A non-numeric entry or an index past the end of displayValues throws into the empty
        // catch, so nothing is saved, but the row below is still refreshed.
        try {
            if (isSleepDialog) {
                val sleepValue = displayValues[picker.value].toFloat()
                val context = (dialog as DiarySleepDialog).context
                SettingsPrefs.getPrefs(context).edit()
                    .putFloat(SettingsPrefs.keyFontSize, sleepValue).apply()
                SettingsPrefs.notifyChanged(
                    SettingsPrefs.keyFontSize
                )
            } else if (dialog is DiaryWaterDialog) {
                val waterValue = displayValues[picker.value].toInt()
                SettingsPrefs.getPrefs((dialog as DiaryWaterDialog).context).edit()
                    .putInt(SettingsPrefs.keyDefaultInt, waterValue).apply()
                SettingsPrefs.notifyChanged(
                    SettingsPrefs.keyDefaultInt
                )
            }
        } catch (e: Exception) {
        }
        // The refresh reads the stored preference back instead of the picker value, so it shows
        // whatever was last saved.
        val dataSource = dialog.dataSource
        val context = dataSource.context
        val listener = dataSource.listener
        val index = dataSource.index
        // Index 0 reads getFontSize into maxValue and rebinds firstRow under sub_title3. Any other
        // index reads getDefaultInt into maxIntValue and rebinds secondRow under sub_title2.
        if (index == 0) {
            val sleepValue = SettingsPrefs.getFontSize(context)
            listener.maxValue = sleepValue
            val valueScrollListener = listener.listener
            valueScrollListener?.onValueScrolled(sleepValue, index)
            listener.bindRow(listener.firstRow!!, R.id.sub_title3, 0)
        } else {
            val waterValue = SettingsPrefs.getDefaultInt(context)
            listener.maxIntValue = waterValue
            val valueScrollListener = listener.listener
            // The int is widened because onValueScrolled takes a float for both rows.
            valueScrollListener?.onValueScrolled(waterValue.toFloat(), index)
            listener.bindRow(listener.secondRow!!, R.id.sub_title2, 1)
        }

        dialog.dismiss()
    }
}
