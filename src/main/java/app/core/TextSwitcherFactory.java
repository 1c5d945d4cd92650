/*
 * Supplies the child views for a ViewSwitcher. Each makeView call builds a new TextView with the
 * poppins font, a fixed color and a large text size from resources, limited to two lines.
 */
package app.core;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;
import android.widget.ViewSwitcher;

import fonts.FontLoader;
import face.yoga.exercise.massage.skincare.R;
import face.yoga.exercise.massage.skincare.utils.AutoTextSwitcher;

public final class TextSwitcherFactory implements ViewSwitcher.ViewFactory {
    public final Context context;

    public TextSwitcherFactory(Context context) {
        this.context = context;
    }

    @Override
    public final View makeView() {
        int initialIndex = AutoTextSwitcher.INITIAL_INDEX;
        TextView textView = new TextView(this.context);
        textView.setTextSize(0, textView.getResources().getDimension(R.dimen.sp_54));
        textView.setTypeface(FontLoader.getFont(R.font.poppins, textView.getContext()));
        textView.setTextColor(textView.getContext().getColor(R.color.color_252525));
        textView.setGravity(17);
        // Text longer than two lines is cut with an ellipsis at the end, so long strings never
        // wrap further.
        textView.setEllipsize(TextUtils.TruncateAt.END);
        textView.setMaxLines(2);
        return textView;
    }
}
