/*
 * Text span that applies a given Typeface in both updateDrawState and updateMeasureState, so
 * measured widths match the drawn text. The family string is only handed to TypefaceSpan.
 */
package app.carousel.animation;

import android.graphics.Typeface;
import android.text.TextPaint;
import android.text.style.TypefaceSpan;

public final class TypefaceStyleSpan extends TypefaceSpan {
    public final Typeface typeface;

    public TypefaceStyleSpan(Typeface typeface, String family) {
        super(family);
        this.typeface = typeface;
    }

    // Fakes the bold and italic styles of the current paint that the new typeface lacks
    public static void applyTypeface(TextPaint paint, Typeface tf) {
        Typeface old = paint.getTypeface();
        int oldStyle;
        if (old == null) {
            // A paint with no typeface counts as style 0 (normal), so nothing is faked.
            oldStyle = 0;
        } else {
            oldStyle = old.getStyle();
        }

        // need keeps the style bits of the old typeface that the new one lacks; old BOLD_ITALIC
        // (3) and new ITALIC (2) give 1, so only fake bold is enabled. Bit 1 is bold and bit 2 is
        // italic, imitated by a -0.25 skew.
        int need = oldStyle & ~tf.getStyle();
        if ((need & 1) != 0) {
            paint.setFakeBoldText(true);
        }

        if ((need & 2) != 0) {
            paint.setTextSkewX(-0.25F);
        }

        paint.setTypeface(tf);
    }

    @Override
    public final void updateDrawState(TextPaint ds) {
        applyTypeface(ds, this.typeface);
    }

    @Override
    public final void updateMeasureState(TextPaint paint) {
        applyTypeface(paint, this.typeface);
    }
}
