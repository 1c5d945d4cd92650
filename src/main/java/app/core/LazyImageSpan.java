/*
 * Image span that draws its drawable vertically centred on the text line. getSize reports the
 * drawable's width and widens the line's font metrics around the text's centre so the image fits;
 * draw keeps a weak cached drawable and translates the canvas to the same centre.
 */
package app.core;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.text.style.ImageSpan;

import java.lang.ref.WeakReference;

public final class LazyImageSpan extends ImageSpan {
    /**
     * Weak, so the drawable can be collected; draw fetches it again through getDrawable once the
     * reference is cleared.
     */
    public WeakReference<Drawable> drawableRef;

    public LazyImageSpan(Drawable drawable, int i) {
        super(drawable, i);
    }

    @Override
    public final void draw(Canvas canvas, CharSequence charSequence, int start, int end, float x, int top, int y, int bottom, Paint paint) {
        WeakReference<Drawable> weakReference = this.drawableRef;
        Drawable drawable = weakReference != null ? weakReference.get() : null;
        if (drawable == null) {
            drawable = getDrawable();
            this.drawableRef = new WeakReference<>(drawable);
        }
        // Save and restore keep the translate from shifting whatever is drawn on the canvas next.
        canvas.save();
        Paint.FontMetricsInt fontMetricsInt = paint.getFontMetricsInt();
        int descent = fontMetricsInt.descent;
        // Center the drawable on the middle of the text line
        canvas.translate(x, (float) (((y + descent) - ((descent - fontMetricsInt.ascent) / 2)) - ((drawable.getBounds().bottom - drawable.getBounds().top) / 2)));
        drawable.draw(canvas);
        canvas.restore();
    }


    @Override
    public final int getSize(Paint paint, CharSequence charSequence, int start, int end, Paint.FontMetricsInt fontMetricsInt) {
        Rect bounds = getDrawable().getBounds();
        // Null when the caller only wants the width, so the metrics are left as they are.
        if (fontMetricsInt != null) {
            Paint.FontMetricsInt textMetrics = paint.getFontMetricsInt();
            int descent = textMetrics.descent;
            int ascent = textMetrics.ascent;
            int drawableHeight = bounds.bottom - bounds.top;
            // Example: ascent -20, descent 5 gives center -20 + 25/2 = -8; a 30px drawable gives
            // halfHeight 15, so the span runs from -23 to 7.
            int center = ascent + ((descent - ascent) / 2);
            int halfHeight = drawableHeight / 2;
            int spanTop = center - halfHeight;
            fontMetricsInt.top = spanTop;
            fontMetricsInt.ascent = spanTop;
            fontMetricsInt.descent = center + halfHeight;
            fontMetricsInt.bottom = center + halfHeight;
        }
        // The advance width returned is bounds.right.
        return bounds.right;
    }
}
