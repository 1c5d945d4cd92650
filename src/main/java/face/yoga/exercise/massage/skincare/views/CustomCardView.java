/*
 * Draws a rounded rectangle filled with a settable color underneath the card's normal drawing,
 * using the card's own corner radius over its full bounds.
 */
package face.yoga.exercise.massage.skincare.views;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;

import androidx.cardview.widget.CardView;

public class CustomCardView extends CardView {
    public final Paint paint;

    @Override
    public final void onDraw(Canvas canvas) {
        int width = getWidth();
        int height = getHeight();
        float radius = getRadius();
        RectF rect = new RectF(0, 0, width, height);
        // Painting before super.onDraw keeps the fill beneath whatever CardView draws; it covers
        // the whole view from 0,0 to its width and height.
        canvas.drawRoundRect(rect, radius, radius, paint);
        super.onDraw(canvas);
    }

    public void setShadowColor(int color) {
        paint.setColor(color);
        // invalidate makes the next frame redraw with the new color.
        invalidate();
    }

    public CustomCardView(Context context, AttributeSet attrs) {
        super(context, attrs);
        paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        paint.setColor(15592701);
        paint.setStyle(Paint.Style.FILL);
    }
}
