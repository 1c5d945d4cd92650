/*
 * Image span that draws its drawable centred vertically in the text line. getSize sets the line's
 * ascent and descent from the drawable's height and the paint's font height, and draw then places
 * the drawable midway between the line's top and bottom.
 */
package app.carousel.animation;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.text.style.ImageSpan;

public final class CenteredImageSpan extends ImageSpan {
    public CenteredImageSpan(Drawable drawable) {
        super(drawable);
    }

    public CenteredImageSpan(Drawable drawable, int verticalAlignment) {
        super(drawable, verticalAlignment);
    }

    // Draws the drawable vertically centered within the line
    @Override
    public final void draw(Canvas canvas, CharSequence s, int start, int end, float x, int top, int y, int bottom, Paint paint) {
        try {
            Drawable drawable = this.getDrawable();
            // The offset is half the space left after the drawable's height; with top 0, bottom 40
            // and bounds bottom 20, the offset is 10 and the image spans 10 to 30.
            int offset = (bottom - top - drawable.getBounds().bottom) / 2;
            canvas.save();
            canvas.translate(x, (float) (top + offset));
            drawable.draw(canvas);
            canvas.restore();
        } catch (Exception e) {
            return;
        }

    }

    @Override
    public final int getSize(Paint paint, CharSequence text, int start, int end, Paint.FontMetricsInt fm) {
        try {
            Drawable drawable = this.getDrawable();
            Rect b = drawable.getBounds();
            if (fm != null) {
                Paint.FontMetricsInt metrics = paint.getFontMetricsInt();
                int fontHeight = metrics.bottom - metrics.top;
                int imageHeight = b.bottom - b.top;
                // With image height 40 and font height 20, the offset is 20 - 5 = 15 and the
                // ascent is -(20 + 5) = -25, so the line is 40 px tall and the image sits a
                // quarter font height above the baseline centre.
                int offset = imageHeight / 2 - fontHeight / 4;
                fm.top = fm.ascent = -(imageHeight / 2 + fontHeight / 4);
                fm.bottom = offset;
                fm.descent = offset;
            }

            // The width is bounds.right, which equals the drawable width only when bounds.left is
            // 0; if anything throws, the width falls back to 20.
            return b.right;
        } catch (Exception e) {
            return 20;
        }
    }
}
