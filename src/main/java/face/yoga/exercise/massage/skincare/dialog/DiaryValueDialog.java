/*
 * A template for bottom sheets where the user picks one diary metric value from a wheel.
 * Subclasses supply the title, the value count, the display strings, the starting index and the
 * label text for an index. The constructor builds the display strings once, and initViews sets the
 * layout, fills and positions the picker, and wires the close, save and change listeners. onStart
 * expands the sheet on every show.
 */
package face.yoga.exercise.massage.skincare.dialog;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Typeface;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.google.android.material.bottomsheet.BottomSheetBehavior;

import app.callbacks.ActivityClickListener;
import app.diary.PromptArgs;
import app.dialog.DiaryValuePickerListener;
import app.dialog.DiaryValueSaveClickListener;
import app.strings.NetUtils;
import text.TextBinder;
import face.yoga.exercise.massage.skincare.views.NumberPickerViewOnly5;
import fonts.FontLoader;

/**
 * Shared base for diary metric-value picker dialogs.
 */
public abstract class DiaryValueDialog extends LifecycleBottomSheetDialog {

    public static final int DEFAULT_VALUE = 0;

    public final PromptArgs dataSource;
    public final String[] displayValues;

    public DiaryValueDialog(Context context, PromptArgs dataSource) {
        super(context);
        NetUtils.decodeString("", "");
        NetUtils.decodeString("", "");
        this.dataSource = dataSource;
        // buildDisplayValues runs from this base constructor, before the subclass's own field
        // initializers, so an override cannot rely on subclass fields being set yet.
        this.displayValues = buildDisplayValues();
    }

    public abstract int getTitleResId();

    public abstract int getValueCount();

    public abstract String[] buildDisplayValues();

    public abstract int findSelectedIndex(String[] displayValues);

    public abstract String formatValue(int index);

    @Override
    public final void onStart() {
        super.onStart();
        LifecycleBottomSheetDialog.resetWindowStyle(this);

        androidx.appcompat.app.AppCompatDelegate delegate = getDelegate();
        if (delegate != null) {
            View bottomSheetWrapper = delegate.findViewById(2131362489);
            if (bottomSheetWrapper != null) {
                BottomSheetBehavior<View> bottomSheetBehavior =
                        BottomSheetBehavior.from(bottomSheetWrapper);
                if (bottomSheetBehavior != null) {
                    bottomSheetBehavior.setState(BottomSheetBehavior.STATE_EXPANDED);
                }
            }
        }
    }

    @Override
    public final View getSheetContentView() {
        return findViewById(2131362072);
    }

    /**
     * Nothing in this class calls initViews, so it must be called before showing. It also makes
     * the dialog non-cancelable, leaving the close view or save as the ways out.
     */
    public final void initViews() {
        setCancelable(false);
        setContentView(2131558584);

        ImageView ivClose = findViewById(2131362271);
        NumberPickerViewOnly5 valuePicker = findViewById(2131362508);
        TextView tvSave = findViewById(2131364141);
        TextView tvTitle = findViewById(2131364637);
        TextView tvWeightValue = findViewById(2131364822);

        String[] displayArray = displayValues;
        if (valuePicker != null) {
            // The picker range runs from 0 to getValueCount() - 1, so the count is expected to
            // match the display array's length.
            int valueCount = getValueCount();
            // The range is collapsed to 0..0 before the new display array is set, so the picker
            // never holds a max larger than the array during the swap. Only then is the real range
            // applied.
            valuePicker.setMinValue(0);
            valuePicker.setMaxValue(0);
            valuePicker.setDisplayedValues(displayArray);
            valuePicker.setMinValue(0);
            valuePicker.setMaxValue(valueCount - 1);

            Context context = getContext();
            final Typeface boldTypeface = FontLoader.getFont(2131296268, context);
            final Typeface regularTypeface = FontLoader.getFont(2131296266, context);
            valuePicker.selectedTypeface = boldTypeface;
            valuePicker.normalTypeface = regularTypeface;

            // The starting index is clamped into range: with 10 values, -1 selects 0, 12 selects
            // 9, and 4 selects 4.
            int index = findSelectedIndex(displayArray);
            int min = valuePicker.getMinValue();
            int max = valuePicker.getMaxValue();
            if (index < min) {
                valuePicker.setValue(min);
            } else if (index > max) {
                valuePicker.setValue(max);
            } else {
                valuePicker.setValue(index);
            }
        }

        if (ivClose != null) {
            ivClose.setOnClickListener(new ActivityClickListener(this, 5));
        }
        if (tvSave != null) {
            tvSave.setOnClickListener(new DiaryValueSaveClickListener(valuePicker, this));
        }
        if (valuePicker != null) {
            valuePicker.setOnValueChangedListener(
                    new DiaryValuePickerListener(valuePicker, tvWeightValue, this));
        }
        if (tvWeightValue != null) {
            // The label uses the unclamped index from findSelectedIndex, so an out-of-range index
            // reaches formatValue unchanged while the wheel shows the clamped one.
            tvWeightValue.setText(formatValue(findSelectedIndex(displayArray)));
        }
        if (tvTitle != null) {
            Context context = getContext();
            Resources resources = context.getResources();
            int resId = getTitleResId();
            String title = resources.getString(resId);
            // The title string comes from the subclass's resource id and is passed as both text
            // arguments.
            TextBinder.setFormattedText("", "", title, title, tvTitle);
        }
    }
}
