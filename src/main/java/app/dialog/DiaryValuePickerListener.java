/*
 * Keeps a diary dialog's value label in step with its number picker: on each change it reads the
 * picker's current value and shows the dialog's formatting of it in the TextView.
 */
package app.dialog;

import android.widget.TextView;

import face.yoga.exercise.massage.skincare.dialog.DiaryValueDialog;
import face.yoga.exercise.massage.skincare.views.NumberPickerViewOnly5;

public final class DiaryValuePickerListener implements NumberPickerViewOnly5.OnValueChangedListener {
    public final NumberPickerViewOnly5 picker;
    public final TextView valueText;
    public final DiaryValueDialog dialog;

    public DiaryValuePickerListener(NumberPickerViewOnly5 picker, TextView valueText, DiaryValueDialog dialog) {
        this.picker = picker;
        this.valueText = valueText;
        this.dialog = dialog;
    }

    @Override
    public final void onValueChanged(int oldValue, int newValue) {
        int defaultValue = DiaryValueDialog.DEFAULT_VALUE;
        NumberPickerViewOnly5 numberPicker = this.picker;
        TextView textView = this.valueText;
        // A null label makes the change a no-op; the picker itself still holds the new value.
        if (textView != null) {
            // Reads the value from the picker instead of using newValue, so the label matches what
            // getValue reports.
            int value = numberPicker.getValue();
            textView.setText(this.dialog.formatValue(value));
        }
    }
}
