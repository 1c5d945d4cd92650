/*
 * Draws a radar chart: concentric polygon rings, dashed axes from the center, a gradient-filled
 * polygon of per-axis scores, and a dot on each axis labelled with its score. setPercentList sets
 * the scores, the axis count and the angle step. onSizeChanged derives the center and radius from
 * the view size and builds the ring paths for the current axis count, and onDraw reads both. Axis
 * 0 points straight up and later axes follow clockwise, because x adds sin and y subtracts cos of
 * the angle.
 */
package face.yoga.exercise.massage.skincare.views;

import app.math.MathUtils;
import app.strings.StringDecoder;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.DashPathEffect;
import android.graphics.LinearGradient;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.Point;
import android.graphics.RadialGradient;
import android.graphics.Shader;
import android.text.TextPaint;
import android.util.AttributeSet;
import android.view.View;

public class SyRadarView extends View {
    public final Paint axisPaint;

    public final Paint dashedPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    public final Paint fillPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    public final Paint outlinePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    public final Paint emptyDotPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    public final Paint dotPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    public final TextPaint labelPaint = new TextPaint(Paint.ANTI_ALIAS_FLAG);

    public final Path firstRingPath = new Path();
    public final Path ringPath = new Path();
    public final Point center = new Point();

    // number of concentric rings
    public final int levelCount = 5;
    public final float dotRadius;

    /**
     * Axis count; it stays 0 until setPercentList runs, which keeps every per-axis loop empty.
     */
    public int pointCount;
    /**
     * Radians between neighbouring axes: 2π over the axis count, about 1.2566 (72 degrees) for 5
     * axes.
     */
    public float angleStep;
    public float radius;

    // one score per axis; a score of 7 reaches the outer ring
    public Integer[] percentList;

    /**
     * Keeps the caller's array, so changes to its elements show at the next redraw; a null array
     * throws on its length.
     */
    public void setPercentList(Integer[] percentList) {
        this.percentList = percentList;
        this.pointCount = percentList.length;
        this.angleStep = (float) (2 * Math.PI / pointCount);
        // rings already built for the old point count are built again
        if (isLaidOut()) {
            // Before the first layout nothing is rebuilt here, since the first size change builds
            // the rings with the new count.
            onSizeChanged(getWidth(), getHeight(), getWidth(), getHeight());
        }
        invalidate();
    }

    public SyRadarView(Context context, AttributeSet attrs) {
        super(context, attrs);

        axisPaint = new Paint();
        axisPaint.setAntiAlias(true);
        axisPaint.setStyle(Paint.Style.STROKE);
        axisPaint.setColor(Color.parseColor(StringDecoder.decode("", "")));

        dashedPaint.setStyle(Paint.Style.STROKE);
        dashedPaint.setColor(Color.parseColor(StringDecoder.decode("", "")));

        float dashLength = context.getResources().getDimension(2131165886);
        float gap = context.getResources().getDimension(2131165907);

        // One dash and one gap taken from dimension resources, with the pattern started 5 pixels
        // in.
        dashedPaint.setPathEffect(new DashPathEffect(new float[]{dashLength, gap}, 5));

        fillPaint.setStyle(Paint.Style.FILL_AND_STROKE);
        fillPaint.setColor(Color.parseColor(StringDecoder.decode("", "")));

        outlinePaint.setStyle(Paint.Style.STROKE);
        outlinePaint.setStrokeWidth(context.getResources().getDimension(2131165783));

        Paint shadePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        shadePaint.setColor(Color.parseColor(StringDecoder.decode("", "")));
        shadePaint.setStyle(Paint.Style.FILL_AND_STROKE);
        shadePaint.setAlpha(40);

        emptyDotPaint.setStyle(Paint.Style.FILL_AND_STROKE);
        emptyDotPaint.setColor(Color.parseColor(StringDecoder.decode("", "")));

        dotPaint.setStyle(Paint.Style.FILL_AND_STROKE);
        dotPaint.setColor(Color.parseColor(StringDecoder.decode("", "")));

        labelPaint.setStyle(Paint.Style.FILL);
        labelPaint.setColor(Color.WHITE);
        labelPaint.setStrokeWidth(context.getResources().getDimension(2131165722));
        labelPaint.setTextSize(context.getResources().getDimension(2131167233));
        labelPaint.setTextAlign(Paint.Align.CENTER);

        dotRadius = context.getResources().getDimension(2131165723);
    }

    @Override
    public final void onDraw(Canvas canvas) {
        super.onDraw(canvas);

        // background rings
        canvas.drawPath(ringPath, fillPaint);
        canvas.drawPath(ringPath, axisPaint);
        canvas.drawPath(firstRingPath, dashedPaint);

        // axes from the center to the outer ring
        Path path = new Path();
        // The single Path is reset for each axis, so each dashed line is drawn on its own.
        for (int i = 0; i < pointCount; i++) {
            path.reset();
            path.moveTo(center.x, center.y);

            float endX = (float) (center.x + radius * Math.sin(angleStep * i));
            float endY = (float) (center.y - radius * Math.cos(angleStep * i));

            path.lineTo(endX, endY);

            canvas.drawPath(path, dashedPaint);
        }

        // polygon of the scores, starting at the first ring
        Path path1 = new Path();
        float dashValue = radius / levelCount;
        for (int i = 0; i < pointCount; i++) {
            float endX;
            float endY;
            // Float division turns a score into a fraction of the span from the first ring to the
            // outer ring: 0 gives 0, 7 gives 1, and anything above 7 goes past the outer ring. A
            // null element throws when unboxed.
            float progress = percentList[i] / 7f;
            if (i == 0) {
                // Axis 0 points straight up, so only y moves: with radius 100 and ring spacing 20,
                // score 0 sits 20 above the center and score 7 sits at 20 + 80 = 100, on the outer
                // ring.
                path1.moveTo(center.x, center.y - dashValue - (radius - dashValue) * progress);
            } else {
                // Other axes take their distance from MathUtils.interpolate with the same radius,
                // spacing and fraction, projected with sin for x and cos for y.
                endX = (float) (center.x + MathUtils.interpolate(radius, dashValue, progress, dashValue) * Math.sin(angleStep * i));
                endY = (float) (center.y - MathUtils.interpolate(radius, dashValue, progress, dashValue) * Math.cos(angleStep * i));
                path1.lineTo(endX, endY);
            }
        }
        path1.close();

        float cx = center.x;
        float cy = center.y;
        float radius = this.radius;
        int[] colors = {Color.parseColor(StringDecoder.decode("", "")), Color.parseColor(StringDecoder.decode("", ""))};
        float[] stops = {0f, 1f};
        // Color stop 0 is at the center and stop 1 at the outer-ring radius; CLAMP keeps the
        // second color beyond that radius.
        RadialGradient gradient = new RadialGradient(cx, cy, radius, colors, stops, Shader.TileMode.CLAMP);

        Paint paint4 = new Paint();
        paint4.setShader(gradient);

        canvas.drawPath(path1, paint4);
        canvas.drawPath(path1, outlinePaint);

        // score dots and labels on the outer ring
        float discLevel = 5;
        dashValue = radius / levelCount;
        // With discLevel equal to levelCount this offset is the full radius, so each dot sits on
        // an outer-ring vertex whatever its score. Scores above 0 use dotPaint and all others use
        // emptyDotPaint.
        float dotOffset = dashValue * discLevel;
        for (int i = 0; i < pointCount; i++) {
            float endX;
            float endY;
            Paint paint;
            if (percentList[i] > 0) {
                paint = this.dotPaint;
            } else {
                paint = this.emptyDotPaint;
            }

            TextPaint paint2 = labelPaint;
            if (i == 0) {
                endX = center.x;
                endY = (center.y - dotOffset);
                canvas.drawCircle(endX, endY, dotRadius, paint);

                // label centered vertically on the dot
                int percent = percentList[i];
                // Font metric top is negative and bottom is positive, so subtracting their average
                // lowers the baseline enough to center the digits on the dot.
                canvas.drawText(percent + "", endX, endY - (paint2.getFontMetrics().top / 2) - (paint2.getFontMetrics().bottom / 2), paint2);
            } else {
                endX = (float) (center.x + dotOffset * Math.sin(angleStep * i));
                endY = (float) (center.y - dotOffset * Math.cos(angleStep * i));
                canvas.drawCircle(endX, endY, dotRadius, paint);

                // label centered vertically on the dot
                int percent = percentList[i];
                canvas.drawText(percent + "", endX, endY - (paint2.getFontMetrics().top / 2) - (paint2.getFontMetrics().bottom / 2), paint2);
            }
        }
    }

    @Override
    public final void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        // Halving is done in integers before the float dot radius is subtracted: a 301 by 400 view
        // gets center (150, 200) and radius 150 minus dotRadius.
        center.set(w / 2, h / 2);

        // leave room for the dots on the outer ring
        radius = (Math.min(w, h) / 2 - dotRadius);

        // The outline gradient spans the full view height, so it is rebuilt on each size change.
        LinearGradient linearGradient = new LinearGradient(0, 0, 0, (float) h,
                Color.parseColor(StringDecoder.decode("", "")), Color.parseColor(StringDecoder.decode("", "")), Shader.TileMode.CLAMP);
        outlinePaint.setShader(linearGradient);

        // This local angleStep holds the ring spacing, while this.angleStep inside the loop is the
        // field. With radius 100 and 5 levels, the rings sit at 20, 40, 60, 80 and 100.
        float angleStep = radius / levelCount;
        float endX;
        float endY;
        // the innermost ring goes to firstRingPath, the outermost one ends up in ringPath
        for (int x = 1; x <= levelCount; x++) {
            Path path;
            if (x == 1) {
                path = firstRingPath;
            } else {
                path = ringPath;
            }
            path.reset();
            float del = x * angleStep;
            for (int i = 0; i < pointCount; i++) {
                if (i == 0) {
                    path.moveTo(center.x, center.y - del);
                } else {
                    endX = (float) (center.x + del * Math.sin(this.angleStep * i));
                    endY = (float) (center.y - del * Math.cos(this.angleStep * i));
                    path.lineTo(endX, endY);
                }
            }
            path.close();
        }
    }
}
