/*
 * Draws a span of text on a filled badge whose corners are set by a Corners value. getSize
 * measures the text, adds the corner radius as padding (twice for TYPE_BOTH, none for TYPE_NONE)
 * and stores the result in width. draw uses that stored width for the badge rectangle, so getSize
 * must run before draw. For Arabic or Persian locales the top of the badge is raised by half the
 * descent.
 */
package widget;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.text.style.ReplacementSpan;

import java.util.Locale;

public final class BadgeSpan extends ReplacementSpan {
    public final Corners shape;
    public final int backgroundColor;
    public final int textColor;
    public final int radius;
    /**
     * True only for the language codes ar and fa; it changes nothing but the badge's top edge.
     */
    public final boolean isRtl;
    /**
     * Set by getSize and read by draw; it stays zero until the span has been measured.
     */
    public int width;

    public BadgeSpan(Locale locale, int backgroundColor, int textColor, int radius, Corners shape) {
        String language = locale.getLanguage();

        language = language.toLowerCase();
        isRtl = language.equals("ar") || language.equals("fa");

        this.backgroundColor = backgroundColor;
        this.textColor = textColor;
        this.radius = radius;
        this.shape = shape;
    }

    public enum Corners {
        TYPE_BOTH,
        TYPE_START,
        TYPE_END,
        TYPE_NONE
    }

    @Override
    public void draw(
            Canvas canvas,
            CharSequence text,
            int start,
            int end,
            float x,
            int top,
            int y,
            int bottom,
            Paint paint) {
        paint.setColor(backgroundColor);
        paint.setAntiAlias(true);

        // The badge runs from ascent to descent around the baseline y; e.g. ascent -30 and descent
        // 8 at y 100 give top 70 and bottom 108, or top 66 for RTL.
        RectF rectF = new RectF(
                x,
                y + paint.ascent() - (isRtl ? paint.descent() / 2f : 0),
                x + width,
                y + paint.descent()
        );

        switch (shape) {
            // TYPE_NONE lands here: square corners and text at x with no padding.
            default:
                canvas.drawRect(rectF, paint);
                paint.setColor(textColor);
                canvas.drawText(text, start, end, x, y, paint);
                break;
            // Rounds all four corners and shifts the text right by radius, which centres it in the
            // doubly padded width.
            case TYPE_BOTH:
                canvas.drawRoundRect(rectF, radius, radius, paint);
                paint.setColor(textColor);
                canvas.drawText(text, start, end, x + radius, y, paint);
                break;
            // A square left half drawn over the rounded badge leaves only the right-hand corners
            // rounded; the text starts at x, with the radius padding after it.
            case TYPE_END:
                canvas.drawRect(new RectF(
                        x,
                        y + paint.ascent() - (isRtl ? paint.descent() / 2f : 0),
                        x + width / 2f,
                        y + paint.descent()
                ), paint);
                canvas.drawRoundRect(rectF, radius, radius, paint);
                paint.setColor(textColor);
                canvas.drawText(text, start, end, x, y, paint);
                break;
            // A square right half leaves only the left-hand corners rounded; the text moves right
            // by radius to sit after that padding.
            case TYPE_START:
                canvas.drawRect(new RectF(
                        x + width / 2f,
                        y + paint.ascent() - (isRtl ? paint.descent() / 2f : 0),
                        x + width,
                        y + paint.descent()
                ), paint);
                canvas.drawRoundRect(rectF, radius, radius, paint);
                paint.setColor(textColor);
                canvas.drawText(text, start, end, x + radius, y, paint);
                break;
        }
    }

    @Override
    public int getSize(
            Paint paint,
            CharSequence text,
            int start,
            int end,
            Paint.FontMetricsInt fm
    ) {
        // e.g. text 40 px wide with radius 6 gives 52 for TYPE_BOTH, 46 for TYPE_START or
        // TYPE_END, and 40 for TYPE_NONE; fm is left unchanged.
        switch (shape) {
            default:
                width = (int) (paint.measureText(text, start, end) + radius);
                break;
            case TYPE_BOTH:
                width = (int) (paint.measureText(text, start, end) + radius * 2);
                break;
            case TYPE_NONE:
                width = (int) paint.measureText(text, start, end);
                break;

        }
        return width;
    }
}
