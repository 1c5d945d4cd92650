/*
 * Draws text centred on a filled round shape. getSize sets the paint to the full text size, takes
 * width as the larger of the text width and the font height plus one, and stores half the line
 * height when font metrics are given. draw reuses both values, so it relies on getSize having run
 * first. The text is drawn at 80% of that size, centred horizontally and lifted a little above the
 * baseline.
 */
package widget;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.graphics.Typeface;
import android.text.style.ReplacementSpan;

public final class CircleNumberSpan extends ReplacementSpan {
    public final int circleColor;
    public final int textColor;
    public final Typeface typeface;
    public final int textSize;
    public float halfHeight;
    public int width;

    public CircleNumberSpan(
            int circleColor,
            int textColor,
            int textSize,
            Typeface font
    ) {
        this.circleColor = circleColor;
        this.textColor = textColor;
        this.textSize = textSize;
        this.typeface = font;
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
            Paint paint
    ) {
        paint.setColor(circleColor);
        paint.setAntiAlias(true);
        // A full 360-degree arc with useCenter fills the ellipse inside a box from x to x + width
        // across and from ascent to descent around y.
        canvas.drawArc(
                new RectF(x, y + paint.ascent(), x + width, y + paint.descent()),
                0,
                360,
                true,
                paint
        );

        paint.setColor(textColor);
        paint.setTextSize(textSize * 0.8f);
        paint.setTypeface(typeface);
        // Half the text width at the reduced size, used to centre the text on x + width / 2.
        float s = (paint.measureText(text.toString(), start, end) / 2f);
        canvas.drawText(
                text,
                start,
                end,
                x + width / 2f - s,
                y - 0.19999999f * halfHeight / 2f,
                paint
        );
    }

    @Override
    public int getSize(
            Paint paint,
            CharSequence text,
            int start,
            int end,
            Paint.FontMetricsInt fm
    ) {
        paint.setTextSize(textSize);
        float textWidth = paint.measureText(text, start, end);

        if (fm != null) {
            // e.g. descent 9 and ascent -31 give 40 / 2 = 20.
            halfHeight = (float) (Math.ceil(fm.descent - fm.ascent) / 2);
        }
        // Narrow text still gets a box at least as wide as the font is tall.
        return width = Math.max(
                Float.valueOf(textWidth).intValue(),
                (int) (paint.descent() - paint.ascent() + 1)
        );
    }
}
