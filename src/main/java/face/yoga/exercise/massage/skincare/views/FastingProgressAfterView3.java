/*
 * Draws a circular progress ring: a full background circle, then an arc clockwise from the top
 * sweeping progress times 360 degrees. When progress exceeds 1, draw also paints the current lap
 * over a tail arc of another color so the extra laps stand out. Paints are built lazily through
 * LazyValue holders. onSizeChanged gives them their stroke width and colors and stores the
 * progress point on the circle in posTan. setColor touches the paint only once the view has a
 * size.
 */
package face.yoga.exercise.massage.skincare.views;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PathMeasure;
import android.util.AttributeSet;
import android.view.View;

import face.yoga.exercise.massage.skincare.R;

import kotlin.jvm.functions.Function0;

import holder.LazyValue;

import lazyinit.LazyFactory;

import paints.PointPaintFactory;
import paints.ProgressBgPaintFactory;
import paints.ProgressPaintFactory;

import runtime.BaseLambda;

import app.strings.StringDecoder;

public final class FastingProgressAfterView3 extends View {
    public final float PROGRESSWIDTH_SCALE;
    public final LazyValue pointPaint;
    public final LazyValue progressBgPaint;
    public final LazyValue progressPaint;
    public final int bgColor;
    public int color;

    /**
     * Fraction of a full turn: 1 is a full circle and values above 1 count extra laps, which draw
     * handles separately.
     */
    public float progress;
    public final Path path;
    public final PathMeasure pathMeasure;
    public float strokeWidth;
    /**
     * Filled by onSizeChanged with the x and y of the progress point on the circle; no tangent is
     * requested.
     */
    public final float[] posTan;

    public FastingProgressAfterView3(Context context, AttributeSet attributeSet) {
        super(context, attributeSet);
        progressBgPaint = LazyFactory.create(ProgressBgPaintFactory.INSTANCE);
        progressPaint = LazyFactory.create(ProgressPaintFactory.INSTANCE);
        pointPaint = LazyFactory.create(new PointPaintFactory(this));
        PROGRESSWIDTH_SCALE = 0.065f;
        path = new Path();
        pathMeasure = new PathMeasure();
        posTan = new float[2];
        bgColor = Color.parseColor(StringDecoder.decode("", ""));
        color = Color.parseColor(StringDecoder.decode("", ""));
        // The arcs are inset by half this width so the stroke stays inside the view.
        strokeWidth = getContext().getResources().getDimension(R.dimen.dp_8);
    }

    @Override
    public final void draw(Canvas canvas) {
        super.draw(canvas);
        float f = strokeWidth;
        // The oval uses getWidth() for both right and bottom, so the ring is a circle sized by
        // width alone; -90 degrees starts it at the top.
        canvas.drawArc(f / 2f, f / 2f, getWidth() - strokeWidth / 2f,
                getWidth() - strokeWidth / 2f, -90f, 360f, false, getProgressBgPaint());
        // For progress above 1 the sweep passes 360, and Canvas then draws a full circle that the
        // lap arcs below cover.
        canvas.drawArc(strokeWidth / 2f, strokeWidth / 2f, getWidth() - strokeWidth / 2f,
                getWidth() - strokeWidth / 2f, -90f, 360 * progress, false, getProgressPaint());

        final class TailPaintInitializer extends BaseLambda implements Function0<Object> {
            @Override
            public final Object invoke() {
                Paint paint = new Paint();
                paint.setAntiAlias(true);
                paint.setStyle(Paint.Style.STROKE);
                paint.setStrokeCap(Paint.Cap.ROUND);
                paint.setStrokeWidth(FastingProgressAfterView3.this.strokeWidth);
                paint.setColor(Color.parseColor(StringDecoder.decode("", "")));
                return paint;
            }

            public TailPaintInitializer() {
                super(0);
            }
        }
        // A new holder is made on every draw and is read only when progress exceeds 1; its Paint
        // takes strokeWidth at the time it is built.
        LazyValue tailPaint = LazyFactory.create(new TailPaintInitializer());
        if(progress > 1){
            // First whole number above progress; the arcs below cover the current lap only
            int cycle = 0;
            // Example: progress 1.3 stops at cycle 2, so progress + 1 - cycle is 0.3; progress
            // exactly 2 stops at cycle 3, giving 0.
            while (progress >= cycle){
                cycle++;
            }

            // The tail starts 1 degree later and sweeps 0.9 degrees more, so it ends 1.8 degrees
            // past the progress arc drawn next, and its round cap shows at the leading end.
            canvas.drawArc(strokeWidth / 2f, strokeWidth / 2f, getWidth() - strokeWidth / 2f,
                    getWidth() - strokeWidth / 2f, -89f,
                    360 * (progress + 1 - cycle) + 0.9f,
                    false, (Paint) tailPaint.getValue());
            // Drawn last so the progress color covers the tail except its tip; with a fraction of
            // 0 it sweeps only 0.1 degrees.
            canvas.drawArc(strokeWidth / 2f, strokeWidth / 2f, getWidth() - strokeWidth / 2f,
                    getWidth() - strokeWidth / 2f, -90f,
                    360 * (progress + 1 - cycle) + 0.1f,
                    false, getProgressPaint());

        }

    }

    @Override
    public final void onSizeChanged(int i, int i2, int i3, int i4) {
        super.onSizeChanged(i, i2, i3, i4);
        // Runs before the first draw, so the lazily built paints get their width and colors before
        // use.
        getProgressBgPaint().setStrokeWidth(strokeWidth);
        getProgressPaint().setStrokeWidth(strokeWidth);
        getProgressBgPaint().setColor(bgColor);
        if (getWidth() > 0 && getHeight() > 0) {
            getProgressPaint().setColor(color);
        }
        path.reset();
        path.addArc(strokeWidth / 2f, strokeWidth / 2f, getWidth() - strokeWidth / 2f,
                getWidth() - strokeWidth / 2f, -90f, 360f);
        pathMeasure.setPath(path, false);
        // Uses progress as it is at resize time, so later changes leave posTan as it was;
        // distances beyond the path length are pinned to the end by PathMeasure.
        pathMeasure.getPosTan(pathMeasure.getLength() * progress, posTan, null);
    }

    public final void setColor(int color) {
        this.color = color;
        // Before the view has a size only the field is stored, and onSizeChanged applies it later.
        if (getWidth() > 0 && getHeight() > 0) {
            getProgressPaint().setColor(this.color);
        }
    }

    private Paint getPointPaint() {
        return (Paint) pointPaint.getValue();
    }

    private Paint getProgressBgPaint() {
        return (Paint) progressBgPaint.getValue();
    }

    private Paint getProgressPaint() {
        return (Paint) progressPaint.getValue();
    }

    public final float getPROGRESSWIDTH_SCALE() {
        return PROGRESSWIDTH_SCALE;
    }

}
