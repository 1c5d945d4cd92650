/*
 * Draws a rounded rectangle that pulses outward as expanding outline waves over an optional filled
 * shape. enqueueSteps loads a fixed four-step cycle into animationQueue, and runNextStep pops one
 * step at a time, starting a ValueAnimator whose listener receives a RippleStepper.
 * RippleStepper.advance runs the next step or refills the queue when it is empty, so the cycle can
 * loop. onDraw maps each progress field from 0 to 1 onto a rectangle between the inset rest size
 * and the full bounds. stop, which also runs on detach, clears the queue and pending handler posts
 * and blocks further steps.
 */
package face.yoga.exercise.massage.skincare.views;

import app.runnables.DelayedAction;

import android.animation.ValueAnimator;
import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.RectF;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.view.View;
import android.view.animation.LinearInterpolator;

import app.carousel.animation.RippleAnimatorListener;
import face.yoga.exercise.massage.skincare.R;
import app.ui.helpers.StyleableAttrs;
import app.strings.NetUtils;

import java.util.concurrent.ConcurrentLinkedQueue;

public class PrepiumRippleView extends View {
    public final Paint strokePaint;
    public final Paint fillPaint;
    public final Path pathWave1 = new Path();
    public final Path pathWave2 = new Path();
    public final Path pathWave3 = new Path();
    public final Path pathWave4 = new Path();
    public final Path pathIdle = new Path();
    /**
     * The full drawing area, set in onLayout and inset by half the stroke width.
     */
    public final RectF bounds = new RectF();
    /**
     * Shared scratch rect for any wave index without its own rect, including 3.
     */
    public final RectF tempRect = new RectF();
    public final RectF rectWave1 = new RectF();
    public final RectF rectWave2 = new RectF();
    public final RectF rectWave4 = new RectF();
    public final RectF rectIdle = new RectF();

    /**
     * Pending steps of the current cycle, consumed front to back by runNextStep.
     */
    public final ConcurrentLinkedQueue<RippleStep> animationQueue = new ConcurrentLinkedQueue<>();

    private static final int PHASE_WAVE1 = 0;
    private static final int PHASE_WAVE2 = 1;
    private static final int PHASE_WAVE3 = 2;
    private static final int PHASE_WAVE4 = 3;

    /**
     * Progress runs from 0 to 1; at 0 a wave is skipped, and at 1 it is drawn at full size with
     * zero alpha.
     */
    public float progress1 = 0f, progress2 = 0f, progress3 = 0f, progress4 = 0f, progressIdle = 0f;

    public int fillColor = Color.WHITE;
    public int strokeColor = Color.WHITE;
    public float radiusX = 0f;
    public float radiusY = 0f;
    /**
     * Pixel inset from bounds at progress 0, computed from spacingDp in onLayout.
     */
    public int insetX, insetY;
    /**
     * Cycles left before enqueueSteps stops refilling; -1 is never decremented and never equals
     * ZERO, so the cycle repeats without limit.
     */
    public int remainingRepeats = -1;
    public boolean stopped = false;
    /**
     * The idle fill is drawn only while this is false.
     */
    public boolean showFill = false;
    public int spacingDp = 8;

    public final Handler handler;
    public static final int ZERO = 0;

    /**
     * One queued step: phase picks the animation, repeat decides whether a delayed DelayedAction
     * is posted, and duration is handed on as the listener or post delay rather than used as the
     * animator length.
     */
    public final class RippleStep {
        public final int phase;
        public final long duration;
        public final boolean repeat;

        public RippleStep(long duration, int phase, boolean repeat) {
            this.phase = phase;
            this.duration = duration;
            this.repeat = repeat;
        }
    }

    public PrepiumRippleView(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.strokePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        this.fillPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        // Bound to the main looper, so delayed posts run on the UI thread.
        this.handler = new Handler(Looper.getMainLooper(), msg -> false);

        TypedArray typedArray = context.obtainStyledAttributes(attrs, StyleableAttrs.attrs);
        int defaultCorner = getResources().getDimensionPixelSize(R.dimen._55sdp);
        if (typedArray != null) {
            // Both radii read attribute index 3, so they start equal.
            radiusX = typedArray.getDimensionPixelSize(3, defaultCorner);
            radiusY = typedArray.getDimensionPixelSize(3, defaultCorner);
            fillColor = typedArray.getColor(0, Color.parseColor(NetUtils.decodeString("", "")));
            strokeColor = typedArray.getColor(5, Color.parseColor(NetUtils.decodeString("", "")));
            showFill = typedArray.getBoolean(2, false);
            // Read as a plain integer in dp and converted to pixels in onLayout.
            spacingDp = typedArray.getInt(1, 8);
        }

        strokePaint.setStyle(Paint.Style.STROKE);
        strokePaint.setColor(strokeColor);
        // The stroke is 2 dp wide; onLayout insets bounds by half of it.
        strokePaint.setStrokeWidth(dpToPx(getContext(), 2));

        fillPaint.setStyle(Paint.Style.FILL_AND_STROKE);
        fillPaint.setColor(fillColor);
    }


    public static int dpToPx(Context context, float dp) {
        // Adding 0.5 before truncating rounds to the nearest pixel: 2 dp at density 2.625 gives
        // 5.25 + 0.5 = 5.75, cast to 5.
        return (int) (dp * context.getResources().getDisplayMetrics().density + 0.5f);
    }

    /**
     * The rect is bounds shrunk on each side by the inset times (1 - value): with insetX 16, value
     * 0 shrinks by 16 px, 0.25 by 12 px, and 1 leaves bounds unchanged. Waves 1, 2 and 4 and idle
     * index 111 each own a rect, so their results in one frame don't overwrite each other.
     */
    public final RectF getRippleRect(float value, int waveIndex) {
        RectF rect;
        switch (waveIndex) {
            case 1: rect = rectWave1; break;
            case 2: rect = rectWave2; break;
            case 4: rect = rectWave4; break;
            case 111: rect = rectIdle; break;
            default: rect = tempRect; break;
        }

        rect.set(bounds);
        float factor = 1f - value;
        rect.inset(insetX * factor, insetY * factor);
        return rect;
    }

    public final void stop() {
        animationQueue.clear();
        stopped = true;
        // A null token removes every pending callback and message, including delayed posts from
        // startWave.
        handler.removeCallbacksAndMessages(null);
    }

    @Override
    public final void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // No animation step or delayed post of this view starts after it leaves the window.
        stop();
    }

    @Override
    public final void onDraw(Canvas canvas) {
        super.onDraw(canvas);

        // Wave 1
        if (progress1 > 0f) {
            RectF rect = getRippleRect(progress1, 1);
            // Alpha fades as the wave grows: progress 0.5 gives (1 - 0.5) * 255 = 127.
            strokePaint.setAlpha((int) ((1f - progress1) * 255));
            buildRoundRectPath(rect, pathWave1);
            if (pathWave1 != null && strokePaint != null) {
                canvas.drawPath(pathWave1, strokePaint);
            }
        }

        // Wave 2
        if (progress2 > 0f) {
            RectF rect = getRippleRect(progress2, 2);
            strokePaint.setAlpha((int) ((1f - progress2) * 255));
            buildRoundRectPath(rect, pathWave2);
            if (pathWave2 != null && strokePaint != null) {
                canvas.drawPath(pathWave2, strokePaint);
            }
        }

        // Wave 3
        if (progress3 > 0f) {
            RectF rect = getRippleRect(progress3, 3);
            strokePaint.setAlpha((int) ((1f - progress3) * 255));
            buildRoundRectPath(rect, pathWave3);
            if (pathWave3 != null && strokePaint != null) {
                canvas.drawPath(pathWave3, strokePaint);
            }
        }

        // Wave 4
        if (progress4 > 0f) {
            RectF rect = getRippleRect(progress4, 4);
            // No alpha is set here, so the stroke keeps the alpha last assigned to strokePaint.
            buildRoundRectPath(rect, pathWave4);
            if (pathWave4 != null && strokePaint != null) {
                canvas.drawPath(pathWave4, strokePaint);
            }
        }

        // Idle fill
        if (!showFill) {
            // Index 111 selects rectIdle, sized by progressIdle.
            RectF rect = getRippleRect(progressIdle, 111);
            buildRoundRectPath(rect, pathIdle);
            if (pathIdle != null && fillPaint != null) {
                canvas.drawPath(pathIdle, fillPaint);
            }
        }
    }

    /**
     * Rebuilds the given path in place as a clockwise rounded rect, so each wave reuses one Path
     * object across frames.
     */
    public final void buildRoundRectPath(RectF rect, Path path) {
        float rx = radiusX;
        float ry = radiusY;
        path.reset();
        path.addRoundRect(rect, rx, ry, Path.Direction.CW);
        path.close();
    }

    public final void enqueueSteps() {
        // A positive count is spent once per cycle: with remainingRepeats 2, two cycles start and
        // the third call returns here.
        if (stopped || remainingRepeats == ZERO) return;
        if (remainingRepeats > 0) remainingRepeats--;

        // Leftover steps are dropped, so only these four run, in order. The first runs a 0-1-0
        // animation, and the next three start waves; only the two marked repeat also post a
        // follow-up.
        animationQueue.clear();
        animationQueue.offer(new RippleStep(300, PHASE_WAVE1, false));
        animationQueue.offer(new RippleStep(300, PHASE_WAVE2, true));
        animationQueue.offer(new RippleStep(300, PHASE_WAVE3, true));
        animationQueue.offer(new RippleStep(800, PHASE_WAVE4, false));
        runNextStep();
    }

    public final void runNextStep() {
        if (stopped) return;

        // This stepper is passed to the step's listener and post; calling its advance continues
        // the cycle.
        RippleStepper stepper = new RippleStepper(this);
        if (stopped) return;

        RippleStep step = animationQueue.poll();
        // An empty queue starts nothing here; RippleStepper.advance refills it through
        // enqueueSteps instead.
        if (step == null) return;

        // Step phases map to wave numbers one lower: a PHASE_WAVE2 step starts wave PHASE_WAVE1,
        // and so on.
        switch (step.phase) {
            case PHASE_WAVE1:
                // animates 0 -> 1 -> 0 over 300 ms
                ValueAnimator idleAnim = ValueAnimator.ofFloat(0f, 1f, 0f);
                idleAnim.setDuration(300);
                // step.duration goes to the listener; the animator itself runs a fixed 300 ms.
                idleAnim.addUpdateListener(new StepAnimatorListener(this, stepper, step.duration));
                idleAnim.start();
                break;
            case PHASE_WAVE2:
                startWave(PHASE_WAVE1, stepper, step.duration, step.repeat);
                break;
            case PHASE_WAVE3:
                startWave(PHASE_WAVE2, stepper, step.duration, step.repeat);
                break;
            case PHASE_WAVE4:
                startWave(PHASE_WAVE3, stepper, step.duration, step.repeat);
                break;
        }
    }

    /**
     * Runs one 400 ms linear animation from 0 to 1 for whichWave. With repeat, the DelayedAction
     * posted after nextDelay ms can fire before that animation ends: a 300 ms step delay posts at
     * 300 ms, while the animator runs to 400 ms.
     */
    public final void startWave(int whichWave, RippleStepper stepper, long nextDelay, boolean repeat) {
        ValueAnimator animator = ValueAnimator.ofFloat(0f, 1f);
        animator.setDuration(400);
        animator.setInterpolator(new LinearInterpolator());
        animator.addUpdateListener(new RippleAnimatorListener(this, whichWave, repeat, stepper, nextDelay));
        animator.start();

        if (repeat) {
            handler.postDelayed(new DelayedAction(stepper, 2), nextDelay);
        }
    }

    @Override
    public final void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
        // Half of the 2 dp stroke, so a stroke centered on bounds stays inside the view: at
        // density 3 the stroke is 6 px and the inset 3 px.
        float inset = dpToPx(getContext(), 2f) / 2f;
        bounds.set(inset, inset, getWidth() - inset, getHeight() - inset);
        // Recomputed on each layout: 8 dp at density 2 gives 16 px.
        insetX = dpToPx(getContext(), spacingDp);
        insetY = dpToPx(getContext(), spacingDp);
    }
}
