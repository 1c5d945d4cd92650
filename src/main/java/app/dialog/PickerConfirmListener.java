/*
 * Confirms a number picker: it reads the picker's current value as an index into the host dialog's
 * numbers array, passes that string to the host's listener function and dismisses the dialog.
 */
package app.dialog;

import android.view.View;

import app.core.ThrottledViewClick;
import face.yoga.exercise.massage.skincare.views.NumberPickerViewOnly5;
import kotlin.jvm.functions.Function1;

public final class PickerConfirmListener extends ThrottledViewClick {
    public final NumberPickerViewOnly5 picker;
    public final NumberPickerDialog host;

    public PickerConfirmListener(NumberPickerViewOnly5 picker, NumberPickerDialog host) {
        this.picker = picker;
        this.host = host;
    }

    @Override
    public final void onThrottledClick(View v) {
         NumberPickerViewOnly5 np = picker;
         // With no picker the click is ignored and the dialog stays open.
         if (np == null) return;

         int index = np.getValue();
         NumberPickerDialog d = host;
         String[] strs = d.numbers;
         
         // The picker value must lie within the numbers array, or the lookup throws; for example,
         // value 2 picks numbers[2].
         String value = strs[index];

         // The listener must be non-null here; the dialog is dismissed only after it returns.
         Function1 cb = d.listener;
         cb.invoke(value);

         d.dismiss();
    }
}
