/*
 * Replaces the paint's typeface for both measuring and drawing. When the previous typeface had
 * bold or italic that the new one lacks, it fakes them with fake bold text and a -0.25 text skew.
 */
package widget;

import android.graphics.Typeface;
import android.text.TextPaint;
import android.text.style.MetricAffectingSpan;

public final class CustomTypefaceSpan extends MetricAffectingSpan {
    public final Typeface typeface;

    public CustomTypefaceSpan(Typeface typeface) {
        this.typeface = typeface;
    }

    @Override
    public void updateMeasureState(TextPaint ds) {
        applyStyle(ds);
    }

    @Override
    public void updateDrawState(TextPaint tp) {
        applyStyle(tp);
    }

    public void applyStyle(TextPaint paint) {
        Typeface old = paint.getTypeface();
        int oldStyle = old != null ? old.getStyle() : 0;
        // These are the style bits set on the old typeface but not on the new one; e.g. an old
        // BOLD_ITALIC face over a plain one gives both.
        int fake = oldStyle & ~typeface.getStyle();

        if ((fake & Typeface.BOLD) != 0) {
            paint.setFakeBoldText(true);
        }

        if ((fake & Typeface.ITALIC) != 0) {
            paint.setTextSkewX(-0.25f);
        }

        paint.setTypeface(typeface);
    }
}
