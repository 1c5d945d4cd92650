/*
 * Paints a vertical two-color gradient in a shape with square top corners and curved bottom
 * corners, then erases a quarter circle at each top corner. onLayout rebuilds the gradient shader,
 * the outline path and the two corner rectangles from the current size. onDraw only paints what
 * onLayout prepared, and it skips drawing when the view has no size or the path is still empty.
 * The erasing uses a DST_OUT paint on the software layer set in the constructor.
 */
package face.yoga.exercise.massage.skincare.views;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.LinearGradient;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.RectF;
import android.graphics.Shader;
import android.util.AttributeSet;
import android.view.View;

import face.yoga.exercise.massage.skincare.R;

public class IpaBgCenterTopView extends View {
    public final Paint fillPaint;
    public final Path path;
    public final int startColor;
    public final int endColor;
    public final RectF rightCornerRect;
    public final RectF leftCornerRect;

    public final Paint cornerPaint;
    public int cornerRadius = 0;
    public int cornerSize = 0;

    public IpaBgCenterTopView(Context context, AttributeSet attr) {
        super(context, attr);
        fillPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        path = new Path();
        rightCornerRect = new RectF();
        leftCornerRect = new RectF();

        cornerPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        this.startColor = getContext().getResources().getColor(R.color.color_FF55E0D6);
        this.endColor = getContext().getResources().getColor(R.color.color_FF51CEC1);
        this.cornerRadius = (int) getContext().getResources().getDimension(R.dimen.dp_32);
        this.cornerSize = (int) getContext().getResources().getDimension(R.dimen.dp_12);

        // A software layer gives the view its own offscreen bitmap, so the DST_OUT arcs clear only
        // the pixels this view painted.
        setLayerType(View.LAYER_TYPE_SOFTWARE, null);
        cornerPaint.setStyle(Paint.Style.FILL);
        // With DST_OUT only the source's alpha matters, so the red color never shows; the opaque
        // arcs remove the gradient beneath them.
        cornerPaint.setColor(Color.RED);
        cornerPaint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.DST_OUT));
    }

    @Override
    public final void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (getWidth() == 0 || getHeight() == 0 || path.isEmpty() || fillPaint == null) {
            return;
        }
        canvas.drawPath(path, fillPaint);
        if (cornerPaint == null) {
            return;
        }
        if (!leftCornerRect.isEmpty()) {
            // Start 90 and sweep -90, with the center included, form the wedge below and to the
            // right of the rectangle's center at 0,0, which is the part inside the view's top-left
            // corner.
            canvas.drawArc(leftCornerRect, 90, -90, true, cornerPaint);
        }
        if (!rightCornerRect.isEmpty()) {
            // Start 90 and sweep 90 form the wedge below and to the left of the center at width,0,
            // which is the part inside the top-right corner.
            canvas.drawArc(rightCornerRect, 90, 90, true, cornerPaint);
        }
    }

    @Override
    public final void onLayout(boolean changed, int left, int top, int right, int bottom) {
        int extra = cornerSize;
        int radius = cornerRadius;

        super.onLayout(changed, left, top, right, bottom);

        Paint paint = fillPaint;
        paint.setStyle(Paint.Style.FILL);
        // With zero height, the shader, rectangles and path keep their previous values, and onDraw
        // skips a zero-sized view anyway.
        if (getHeight() == 0) {
            return;
        }
        // The gradient runs from startColor at the top to endColor at the bottom and is clamped
        // outside that range.
        paint.setShader(new LinearGradient(
                0.0F, 0.0F, 0.0F, (float) this.getHeight(), new int[]{startColor, endColor},
                new float[]{0.0F, 1.0F}, Shader.TileMode.CLAMP));

        // Each corner rectangle is a square with side twice cornerSize, centered on a top corner,
        // so its arc is a circle of radius cornerSize. Example: cornerSize 12 and width 300 give
        // the right rectangle 288, -12, 312, 12.
        rightCornerRect.left = (float) (this.getWidth() - extra);
        rightCornerRect.top = (float) (0 - extra);
        rightCornerRect.right = (float) (this.getWidth() + extra);
        rightCornerRect.bottom = (float) (0 + extra);

        leftCornerRect.left = (float) (0 - extra);
        leftCornerRect.top = (float) (0 - extra);
        leftCornerRect.right = (float) (0 + extra);
        leftCornerRect.bottom = (float) (0 + extra);

        Path path = this.path;
        path.reset();
        // The outline runs along the top edge and down the right side to radius above the bottom.
        // A quadratic curve then turns through the bottom-right corner, the path crosses the
        // bottom, and a second curve turns up through the bottom-left corner. Example: 300 by 200
        // with radius 32: the right side stops at y 168 and the curve ends at x 268 on the bottom
        // edge.
        path.moveTo((float) 0, (float) 0);
        path.lineTo((float) this.getWidth(), (float) 0);
        path.lineTo((float) this.getWidth(), (float) (this.getHeight() - radius));
        path.quadTo((float) this.getWidth(), (float) this.getHeight(), (float) (this.getWidth() - radius), (float) this.getHeight());
        path.lineTo((float) radius, (float) this.getHeight());
        path.quadTo((float) 0, (float) this.getHeight(), (float) 0, (float) (this.getHeight() - radius));
        path.lineTo((float) 0, (float) 0);
        path.close();
    }
}
