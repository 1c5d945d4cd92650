/*
 * Paints a top background strip: a vertical gradient shape with rounded top corners, two
 * quarter-circle notches erased from its bottom corners, and a row of small rounded bars along its
 * bottom edge. onLayout derives all geometry from the current size and stores it in the shared
 * clipPath, leftArc, rightArc and dots fields, along with the gradient shader. onDraw only replays
 * those stored shapes, so it paints nothing until a layout with non-zero height has run.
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
import app.strings.NetUtils;

import java.util.ArrayList;

public class IpaBgTopView extends View {

    public int cornerRadius;
    public int arcRadius;
    public final RectF rightArc;
    public final RectF leftArc;
    public final Paint gradientPaint;
    public final Path clipPath;
    public final Paint cutoutPaint;
    public final ArrayList<RectF> dots;
    /**
     * Bar length then gap, in pixels: dotPattern[0] is each bar's width and dotPattern[1] the
     * space before it.
     */
    public final float[] dotPattern;
    public final Paint dotPaint;
    public int dotHeight;
    public final int startColor;
    public final int endColor;


    public IpaBgTopView(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.gradientPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        this.clipPath = new Path();
        this.cornerRadius = 0;
        this.arcRadius = 50;
        this.cutoutPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        this.rightArc = new RectF();
        this.leftArc = new RectF();
        this.dots = new ArrayList<>();
        this.dotPattern = new float[]{25f, 40f};
        this.dotPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        this.dotHeight = 10;
        this.startColor = getContext().getResources().getColor(R.color.colorTopLine);
        this.endColor = getContext().getResources().getColor(R.color.colorIpaBg);
        // The resource dimensions replace the starting values for corner radius, arc radius and
        // bar height; the casts to int drop any fractional pixel.
        this.cornerRadius = (int) getContext().getResources().getDimension(R.dimen._12sdp);
        this.arcRadius = (int) getContext().getResources().getDimension(R.dimen._4sdp);
        this.dotHeight = (int) getContext().getResources().getDimension(2131165844);
        // A software layer gives the view its own bitmap, so the DST_OUT arcs below clear this
        // view's pixels to transparent instead of acting on whatever lies beneath.
        setLayerType(LAYER_TYPE_SOFTWARE, null);
        // Paint that punches the corner arcs out of the drawn background
        cutoutPaint.setStyle(Paint.Style.FILL);
        cutoutPaint.setColor(Color.BLACK);
        cutoutPaint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.DST_OUT));

        dotPaint.setStyle(Paint.Style.FILL);
        dotPaint.setColor(Color.parseColor(NetUtils.decodeString("", "")));

    }

    @Override
    public final void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (getWidth() == 0 || getHeight() == 0) return;
        if (!clipPath.isEmpty() && gradientPaint != null) {
            canvas.drawPath(clipPath, gradientPaint);
        }

        if (cutoutPaint != null) {
            if (!leftArc.isEmpty()) {
                // Sweeping 90 degrees clockwise from the top removes the quarter of the circle
                // centered on the bottom-left corner that lies inside the view, leaving a concave
                // notch.
                canvas.drawArc(leftArc, 270, 90, true, cutoutPaint);
            }
            if (!rightArc.isEmpty()) {
                // A negative sweep goes counter-clockwise from the top, so this removes the inside
                // quarter of the circle centered on the bottom-right corner.
                canvas.drawArc(rightArc, 270, -90, true, cutoutPaint);
            }
        }

        // The bars are drawn last, after the cutouts, with a 15 px corner radius.
        if (!dots.isEmpty() && dotPaint != null) {
            for (RectF dot : dots) {
                canvas.drawRoundRect(dot, 15f, 15f, dotPaint);
            }
        }
    }

    @Override
    public final void onLayout(boolean changed, int left, int top, int right, int bottom) {
        int defaultCornerRadius = cornerRadius;
        int defaultArcRadius = arcRadius;
        super.onLayout(changed, left, top, right, bottom);
        gradientPaint.setStyle(Paint.Style.FILL);
        // With zero height no shader or geometry is built, and the shapes from any earlier layout
        // stay in place.
        if (getHeight() == 0)
            return;
        // Vertical gradient from startColor at the top to endColor at the bottom edge.
        gradientPaint.setShader(new LinearGradient(0f, 0f, 0, getHeight(),
                new int[]{startColor, endColor}, new float[]{0f, 1f}, Shader.TileMode.CLAMP));

        // Each arc box is a square of side 2 * arcRadius centered on a bottom corner, so only one
        // quarter of it overlaps the view.
        rightArc.left = getWidth() - defaultArcRadius;
        rightArc.top = getHeight() - defaultArcRadius;
        rightArc.right = getWidth() + defaultArcRadius;
        rightArc.bottom = getHeight() + defaultArcRadius;

        leftArc.left = -defaultArcRadius;
        leftArc.top = getHeight() - defaultArcRadius;
        leftArc.right = defaultArcRadius;
        leftArc.bottom = getHeight() + defaultArcRadius;

        // The outline keeps square bottom corners; the top corners are quadratic curves that start
        // and end cornerRadius away from each corner.
        clipPath.reset();
        clipPath.moveTo(defaultCornerRadius, 0);
        clipPath.lineTo(getWidth() - defaultCornerRadius, 0);
        clipPath.quadTo(getWidth(), 0, getWidth(), defaultCornerRadius);
        clipPath.lineTo(getWidth(), getHeight());
        clipPath.lineTo(0, getHeight());
        clipPath.lineTo(0, defaultCornerRadius);
        clipPath.quadTo(0, 0, defaultCornerRadius, 0);
        clipPath.close();
        dots.clear();

        // Bars start one gap past the left notch, and a bar is added only while its right end
        // stays left of width minus arcRadius. For width 300 and arcRadius 10, bars cover 50-75,
        // 115-140, 180-205 and 245-270; the next would end at 335, so four are made.
        float xPosition = defaultArcRadius + dotPattern[1];
        while (xPosition + dotPattern[0] < getWidth() - defaultArcRadius) {
            dots.add(new RectF(
                    xPosition,
                    getHeight() - dotHeight,
                    xPosition + dotPattern[0],
                    getHeight())
            );
            xPosition += dotPattern[0] + dotPattern[1];
        }
    }
}
