/*
 * Text view that, each time a text appearance is applied, also sets a line height taken from that
 * appearance style. The theme flag lineSpacingAutoAdaptive, read with true as the fallback, gates
 * the step, and resolveFirstDimensionPixelSize picks the first usable size among the style's
 * attributes.
 */
package ui.text;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.util.TypedValue;

import androidx.appcompat.widget.AppCompatTextView;

import face.yoga.exercise.massage.skincare.R;
import ui.theme.ThemeUtils;

public final class LineHeightTextView extends AppCompatTextView {

    public LineHeightTextView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    public final void setTextAppearance(Context context, int resId) {
        super.setTextAppearance(context, resId);

        boolean adaptLineSpacing = ThemeUtils.resolveBoolean(context, R.attr.lineSpacingAutoAdaptive, true);
        if (adaptLineSpacing) {
            TypedArray a = context.getTheme().obtainStyledAttributes(resId, R.styleable.LineHeightTextView);
            // Styleable indices 1 and 2 are tried in that order; theme references resolve through
            // the view's own context, not the context argument.
            int lineHeight = resolveFirstDimensionPixelSize(getContext(), a, 1, 2);
            a.recycle();
            // A result of -1 means neither attribute gave a size, and the current line height is
            // kept.
            if (lineHeight >= 0) {
                setLineHeight(lineHeight);
            }
        }
    }

    public static int resolveFirstDimensionPixelSize(Context context, TypedArray a, int... indices) {
        int resolved = -1;
        // The loop stops at the first non-negative size, e.g. index 1 unset gives -1, then index 2
        // at 24 px gives 24 and ends the search; -1 marks not found.
        for (int i = 0; i < indices.length && resolved < 0; i++) {
            int index = indices[i];
            TypedValue value = new TypedValue();
            // A theme attribute reference is resolved against the current theme.
            if (a.getValue(index, value) && value.type == TypedValue.TYPE_ATTRIBUTE) {
                TypedArray themeArray = context.getTheme().obtainStyledAttributes(new int[]{value.data});
                resolved = themeArray.getDimensionPixelSize(0, -1);
                themeArray.recycle();
            } else {
                resolved = a.getDimensionPixelSize(index, -1);
            }
        }
        return resolved;
    }

}
