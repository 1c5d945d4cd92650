/*
 * Drives a PrepiumRippleView from a ValueAnimator: each frame copies the animated value into the
 * view's progressIdle and redraws the view. When the animation reaches its end, a call to the
 * RippleStepper's advance is posted on the view's handler after the given delay. That call is
 * skipped if the view is stopped either at that moment or when the delayed call runs.
 */
package face.yoga.exercise.massage.skincare.views;

import android.animation.ValueAnimator;

public final class RippleAnimatorListener implements ValueAnimator.AnimatorUpdateListener {
    public final PrepiumRippleView ripple;
    public final RippleStepper endListener;
    public final long delay;

    public RippleAnimatorListener(PrepiumRippleView ripple, RippleStepper endListener, long delay) {
        this.ripple = ripple;
        this.endListener = endListener;
        this.delay = delay;
    }

    @Override
    public final void onAnimationUpdate(ValueAnimator animation) {
        // The cast requires the animator to produce Float values, as one built with
        // ValueAnimator.ofFloat does.
        float ratio = (float) animation.getAnimatedValue();
        ripple.progressIdle = ratio;
        ripple.invalidate();

        if (animation.getAnimatedFraction() == 1f) {
            if (ripple.stopped)
                return;

            ripple.handler.postDelayed(new Runnable() {
                @Override
                public final void run() {
                    if (ripple.stopped)
                        return;

                    endListener.advance();
                }
            }, delay);
        }
    }
}
