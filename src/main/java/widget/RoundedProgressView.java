/*
 * Draws a pill-shaped progress bar: a track at 40% opacity with a fully opaque filled part on top.
 * setTargetProgress stores the value and triggers a redraw, and onMeasure records the size that
 * onDraw uses. Progress of 100 or more draws the whole bar opaque.
 */
package widget;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.RectF;
import android.view.View;

public final class RoundedProgressView extends View {
    public final Paint paint;
    public float progress;
    public int width;
    public int height;
    public int color;

    public RoundedProgressView(Context context) {
        super(context);
        paint = new Paint();

        color = context.getResources().getColor(2131100070, null);
    }

    @Override
    @SuppressLint("DrawAllocation")
    public void onDraw(Canvas canvas) {
        Paint paint = this.paint;
        paint.setAntiAlias(true);
        paint.setStyle(Paint.Style.FILL);
        paint.setPathEffect(null);

        paint.setColor(color);
        RectF rectF = new RectF(0, 0, width, height);
        if (progress >= 100) {
            // The end radius of half the height makes both ends fully round.
            canvas.drawRoundRect(rectF, height / 2f, height / 2f, paint);

        } else {
            // Alpha 102 of 255 draws the track at 40% opacity; it is set after setColor, which
            // would replace it.
            paint.setAlpha(102);
            canvas.drawRoundRect(rectF, height / 2f, height / 2f, paint);

            paint.setAlpha(255);
            if (progress > 0) {
                // A fill wider than the bar's height is drawn as its own pill; e.g. width 200,
                // height 20 and progress 0.5 give a fill 100 wide.
                if (width * progress > height) {
                    rectF = new RectF(0, 0, width * progress, height);
                    canvas.drawRoundRect(rectF, height / 2f, height / 2f, paint);

                } else {
                    // A shorter fill is a circle clipped to the left end cap, so it slides into
                    // view from the left; e.g. height 20, width 200 and progress 0.05 centre it at
                    // x 0, and only the part that overlaps the cap shows.
                    Path path = new Path();
                    rectF = new RectF(0, 0, height, height);
                    path.addArc(rectF, 0, 360);
                    canvas.clipPath(path);

                    canvas.drawCircle(width * progress - height / 2f, height / 2f, height / 2f, paint);
                }
            }
        }
    }

    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        height = getDefaultSize(getSuggestedMinimumHeight(), heightMeasureSpec);
        width = getDefaultSize(getSuggestedMinimumWidth(), widthMeasureSpec);
        setMeasuredDimension(width, height);
    }

    public void setColor(int color) {
        this.color = color;
    }

    public void setTargetProgress(float value) {
        progress = value;
        // invalidate schedules onDraw so that the new value appears.
        invalidate();
    }
}
