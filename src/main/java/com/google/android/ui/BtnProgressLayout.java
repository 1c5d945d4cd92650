package com.google.android.ui;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.graphics.drawable.Animatable;
import android.util.AttributeSet;
import android.view.View;

import java.util.Timer;
import java.util.TimerTask;

/**
 * Progress ring around the action page's start/pause button. start() and stop() drive automatic
 * progress from a Timer, one step per second, as ProgressLayout does for its bar.
 */
public class BtnProgressLayout extends View implements Animatable {
    // Progress values are stored scaled by 20
    public int progress = 0;
    public int maxProgress = 100 * 20;
    public boolean autoProgress = true;
    public boolean running = false;
    public Timer timer;
    public final Paint trackPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    public final Paint progressPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF bounds = new RectF();

    public BtnProgressLayout(Context context, AttributeSet attributeSet) {
        super(context, attributeSet);
        setWillNotDraw(false);
        float stroke = 4.0f * context.getResources().getDisplayMetrics().density;
        trackPaint.setStyle(Paint.Style.STROKE);
        trackPaint.setStrokeWidth(stroke);
        trackPaint.setColor(0x33FFFFFF);
        progressPaint.setStyle(Paint.Style.STROKE);
        progressPaint.setStrokeWidth(stroke);
        progressPaint.setStrokeCap(Paint.Cap.ROUND);
        progressPaint.setColor(0xFFFFFFFF);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        float half = trackPaint.getStrokeWidth() / 2.0f;
        float size = Math.min(getWidth(), getHeight());
        float left = (getWidth() - size) / 2.0f + half;
        float top = (getHeight() - size) / 2.0f + half;
        bounds.set(left, top, left + size - 2 * half, top + size - 2 * half);
        canvas.drawArc(bounds, 0.0f, 360.0f, false, trackPaint);
        if (maxProgress > 0) {
            canvas.drawArc(bounds, -90.0f, 360.0f * progress / maxProgress, false, progressPaint);
        }
    }

    public void setAutoProgress(boolean enabled) {
        this.autoProgress = enabled;
    }

    public void setCurrentProgress(int i) {
        this.progress = i * 20;
        postInvalidate();
    }

    public void setMaxProgress(int i) {
        this.maxProgress = i * 20;
        postInvalidate();
    }

    @Override
    public boolean isRunning() {
        return running;
    }

    @Override
    public void start() {
        if (!autoProgress) return;
        running = true;
        if (timer != null) {
            timer.cancel();
        }
        timer = new Timer();
        timer.schedule(new TimerTask() {
            @Override
            public void run() {
                if (!running) return;
                if (progress < maxProgress) {
                    progress++;
                    postInvalidate();
                } else {
                    stop();
                }
            }
        }, 0L, 50L);
    }

    @Override
    public void stop() {
        running = false;
        if (timer != null) {
            timer.cancel();
        }
        postInvalidate();
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        if (running) start();
    }

    @Override
    protected void onDetachedFromWindow() {
        if (timer != null) {
            timer.cancel();
            timer = null;
        }
        super.onDetachedFromWindow();
    }
}
