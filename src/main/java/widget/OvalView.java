/*
 * Fills its measured area with a background color and draws one horizontally centred oval sized
 * from the screen width. The oval sits at the top, or at the bottom edge when gravity is 2.
 * onMeasure stores the width and height that onDraw uses.
 */
package widget;

import android.app.Activity;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.view.View;

import app.util6.DisplayUtils;

public final class OvalView extends View {
    public final Paint paint;
    public final int ovalColor;
    public final int backgroundColor;
    public final int gravity;

    public final float ovalWidth;
    public final float ovalHeight;
    public int width;
    public int height;

    public OvalView(Activity context, int backgroundColor, int ovalColor, int gravity) {
        super(context);
        paint = new Paint();
        this.ovalColor = ovalColor;
        this.backgroundColor = backgroundColor;
        this.gravity = gravity;

        // Both oval dimensions scale with screen width against a base of 375; e.g. a screen 750 px
        // wide gives an oval 1408 by 838.
        ovalWidth = DisplayUtils.getScreenWidth(context) / 375f * 704f;
        ovalHeight = context.getResources().getDisplayMetrics().widthPixels / 375f * 419f;
    }

    @Override
    public void onDraw(Canvas canvas) {
        Paint paint = this.paint;
        paint.setAntiAlias(true);
        paint.setStyle(Paint.Style.FILL);
        paint.setPathEffect(null);

        paint.setColor(backgroundColor);
        canvas.drawRect(new RectF(0, 0, width, height), paint);

        paint.setColor(ovalColor);
        // Gravity 2 places the oval at the bottom edge
        RectF rectF = new RectF(
                (width / 2f) - ovalWidth / 2f,
                gravity == 2 ? height - ovalHeight : 0,
                ovalWidth / 2f + width - width / 2f,
                gravity == 2 ? height : ovalHeight
        );

        canvas.drawOval(rectF, paint);
    }

    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // getDefaultSize takes the spec size for AT_MOST and EXACTLY, so the view fills the space
        // its parent offers.
        height = getDefaultSize(getSuggestedMinimumHeight(), heightMeasureSpec);
        width = getDefaultSize(getSuggestedMinimumWidth(), widthMeasureSpec);
        setMeasuredDimension(width, height);
    }
}
