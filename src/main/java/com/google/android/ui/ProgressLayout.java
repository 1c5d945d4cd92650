/*
 * Draws a rounded track with a gradient fill up to the current progress, and can animate that
 * progress on a timer through the Animatable methods. Both progress and maxProgress are kept 20
 * times larger than the values the setters take. start schedules a ProgressTask every 50 ms that
 * adds one step from the timer thread until maxProgress is reached, then stops. onMeasure caches
 * the size that onDraw uses for the track, the gradient and the cut-off.
 */
package com.google.android.ui;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.LinearGradient;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.Shader;
import android.graphics.drawable.Animatable;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.view.View;

import java.util.Timer;
import java.util.TimerTask;

import attrs.StyleableAttrs;
import app.ui.dialog.ProgressLayoutListener;

public class ProgressLayout extends View implements Animatable {
    public int width;
    public int height;
    public final int endColor;
    public boolean autoProgress;
    public final int startColor;
    /**
     * Both paints are static, so every instance shares them and each constructor replaces them;
     * onDraw sets the track color and shader again on every draw for that reason.
     */
    public static Paint trackPaint;
    public static Paint progressPaint;
    public boolean running = false;
    // Progress values are stored scaled by 20
    public int progress = 0;
    /**
     * Kept in the same scaled units as progress. With the default of 100, maxProgress is 2000, and
     * one step every 50 ms means a full auto run takes 100 seconds, or one second per unscaled
     * unit.
     */
    public int maxProgress;
    private int trackColor;
    public float radius = 0.0f;
    public Timer timer;

    /**
     * Runs on the Timer's thread. While running, it asks for a redraw and adds one step until
     * progress reaches maxProgress, then calls stop.
     */
    public final class ProgressTask extends TimerTask {
        ProgressTask() {
        }

        @Override // java.util.TimerTask, java.lang.Runnable
        public final void run() {
            if (ProgressLayout.this.running) {
                if (ProgressLayout.this.progress < ProgressLayout.this.maxProgress) {
                    ProgressLayout.this.postInvalidate();
                    // The increment locks the view, the same lock setCurrentProgress uses, so a
                    // value set from another thread is not lost to a concurrent increment.
                    synchronized (ProgressLayout.this) {
                        ProgressLayout.this.progress++;
                    }
                    new Handler(Looper.getMainLooper()).post(new Runnable() {
                        @Override // java.lang.Runnable
                        public final void run() {
                        }
                    });
                } else {
                    new Handler(Looper.getMainLooper()).post(new Runnable() {
                        @Override // java.lang.Runnable
                        public final void run() {
                        }
                    });
                    ProgressLayout.this.stop();
                }
            }
        }
    }

    public ProgressLayout(Context context, AttributeSet attributeSet) {
        super(context, attributeSet, 0);
        setWillNotDraw(false);
        TypedArray typedArray = context.obtainStyledAttributes(attributeSet, StyleableAttrs.progressLayout);
        // Attribute index 0 gives autoProgress (default true) and index 5 gives the maximum
        // (default 100), which is scaled next.
        this.autoProgress = typedArray.getBoolean(0, true);
        this.maxProgress = typedArray.getInt(5, 100);
        this.maxProgress = this.maxProgress * 20;
        this.startColor = typedArray.getColor(4, 301989887);
        this.endColor = typedArray.getColor(3, 301989887);
        int color = typedArray.getColor(1, 0);
        this.trackColor = color;
        // The corner radius defaults to 30 pixels when the attribute is absent.
        this.radius = typedArray.getDimension(6, 30.0f);
        typedArray.recycle();
        trackPaint = new Paint();
        trackPaint.setColor(color);
        trackPaint.setStyle(Paint.Style.FILL);
        trackPaint.setAntiAlias(true);
        progressPaint = new Paint();
        progressPaint.setStyle(Paint.Style.FILL);
        progressPaint.setAntiAlias(true);
    }

    /**
     * Builds a closed rounded rectangle from (0,0) to (width,height). Negative radii become 0 and
     * each radius is capped at half its side. The path starts on the right edge and runs
     * counter-clockwise, with a quadratic curve at each corner. For example, width 100, height 20
     * and radius 30 give radiusX 30 and radiusY 10, so the straight parts are 40 wide and 0 high.
     */
    public static Path roundedRectPath(float width, float height, float rx, float ry) {
        Path path = new Path();
        float noOffset = 0.0f;
        float origin = 0.0f;
        float radiusX = rx < 0.0f ? 0.0f : rx;
        float radiusY = ry < 0.0f ? 0.0f : ry;
        float rectWidth = width - 0.0f;
        float rectHeight = height - 0.0f;
        float halfWidth = rectWidth / 2.0f;
        if (radiusX > halfWidth) {
            radiusX = halfWidth;
        }
        float clampedRadiusY = rectHeight / 2.0f;
        if (radiusY <= clampedRadiusY) {
            clampedRadiusY = radiusY;
        }
        float innerWidth = rectWidth - (radiusX * 2.0f);
        float innerHeight = rectHeight - (2.0f * clampedRadiusY);
        path.moveTo(width, origin + clampedRadiusY);
        float negRadiusY = -clampedRadiusY;
        float negRadiusX = -radiusX;
        path.rQuadTo(origin, negRadiusY, negRadiusX, negRadiusY);
        path.rLineTo(-innerWidth, noOffset);
        path.rQuadTo(negRadiusX, noOffset, negRadiusX, clampedRadiusY);
        path.rLineTo(origin, innerHeight);
        path.rQuadTo(origin, clampedRadiusY, radiusX, clampedRadiusY);
        path.rLineTo(innerWidth, noOffset);
        path.rQuadTo(radiusX, noOffset, radiusX, negRadiusY);
        path.rLineTo(origin, -innerHeight);
        path.close();
        return path;
    }

    @Override // android.graphics.drawable.Animatable
    public final boolean isRunning() {
        return this.running;
    }

    @Override // android.view.View
    public final void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // 2 is LAYER_TYPE_HARDWARE; it is set again on every draw.
        setLayerType(2, null);
        canvas.drawARGB(0, 0, 0, 0);
        float trackWidth = this.width;
        float trackHeight = this.height;
        float trackRadius = this.radius;
        Path trackPath = roundedRectPath(trackWidth, trackHeight, trackRadius, trackRadius);
        trackPaint.setColor(this.trackColor);
        canvas.drawPath(trackPath, trackPaint);
        // The offscreen layer makes the DST_OUT step below erase only the gradient drawn inside
        // it, leaving the track drawn before it intact.
        int saveCount = canvas.saveLayer(0.0f, 0.0f, getWidth(), getHeight(), null, 31);
        float progressWidth = this.width;
        float progressHeight = this.height;
        float progressRadius = this.radius;
        Path progressPath = roundedRectPath(progressWidth, progressHeight, progressRadius, progressRadius);
        // The gradient runs from x 0 to the progress position, computed in integer arithmetic; for
        // example progress 1000, width 300 and maxProgress 2000 give x 150. MIRROR reflects the
        // colors beyond that point. maxProgress must not be 0, or this division throws.
        LinearGradient linearGradient = new LinearGradient(0.0f, 0.0f, (this.progress * this.width) / this.maxProgress, 0.0f, this.startColor, this.endColor, Shader.TileMode.MIRROR);
        progressPaint.setShader(linearGradient);
        canvas.drawPath(progressPath, progressPaint);
        // Cut away the part of the gradient beyond the current progress
        progressPaint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.DST_OUT));
        // Erases the filled shape from the progress position to the right edge, so only the part
        // up to the current progress stays visible.
        canvas.drawRect((this.progress * this.width) / this.maxProgress, 0.0f, this.width, this.height, progressPaint);
        progressPaint.setXfermode(null);
        canvas.restoreToCount(saveCount);
    }

    @Override // android.view.View
    public final void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        // The raw spec sizes are stored, not the measured ones, and onDraw uses these for the
        // track and gradient.
        this.width = View.MeasureSpec.getSize(widthMeasureSpec);
        this.height = View.MeasureSpec.getSize(heightMeasureSpec);
    }

    public void setAutoProgress(boolean enabled) {
        this.autoProgress = enabled;
    }

    public void setCurrentProgress(int i) {
        synchronized (this) {
            // The argument is in unscaled units and is multiplied by 20 to match maxProgress; for
            // example 50 becomes 1000, half of the default maximum.
            this.progress = i * 20;
        }
        postInvalidate();
    }

    public void setMaxProgress(int i) {
        this.maxProgress = i * 20;
        postInvalidate();
    }

    public void setProgressLayoutListener(ProgressLayoutListener progressLayoutListener) {
    }

    @Override // android.graphics.drawable.Animatable
    public final void start() {
        // Does nothing unless autoProgress is true. Any earlier Timer is cancelled and replaced,
        // and the task runs at once and then every 50 ms.
        if (this.autoProgress) {
            this.running = true;
            if (this.timer == null) {
                this.timer = new Timer();
            } else {
                this.timer.cancel();
                this.timer = new Timer();
            }
            this.timer.schedule(new ProgressTask(), 0L, 50L);
        }
    }

    @Override // android.graphics.drawable.Animatable
    public final void stop() {
        // stop can run on the timer thread when ProgressTask reaches the maximum, so it redraws
        // through postInvalidate. The cancelled Timer stays in the field, and the next start
        // replaces it.
        this.running = false;
        if (this.timer != null) {
            this.timer.cancel();
        }
        postInvalidate();
    }
}
