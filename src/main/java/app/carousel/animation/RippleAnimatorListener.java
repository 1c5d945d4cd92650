/*
 * Animator update listener that drives one of four ripple progress values on a PrepiumRippleView,
 * chosen by side 0 to 3, from the animator's fraction, and redraws the view every frame. When the
 * fraction reaches 1, that ripple is reset to 0. Unless repeat is true, a MultiTaskRunnable3 built
 * from endAction and 3 is then posted to the view's handler after delay milliseconds.
 */
package app.carousel.animation;

import app.callbacks.MultiTaskRunnable3;

import android.animation.ValueAnimator;

import face.yoga.exercise.massage.skincare.views.PrepiumRippleView;
import face.yoga.exercise.massage.skincare.views.RippleStepper;

public final class RippleAnimatorListener implements ValueAnimator.AnimatorUpdateListener {
    public final PrepiumRippleView view;
    public final int side;
    public final boolean repeat;
    public final RippleStepper endAction;
    public final long delay;

    public RippleAnimatorListener(PrepiumRippleView view, int side, boolean repeat, RippleStepper endAction, long delay) {
        this.view = view;
        this.side = side;
        this.repeat = repeat;
        this.endAction = endAction;
        this.delay = delay;
    }

    @Override
    public final void onAnimationUpdate(ValueAnimator animation) {
        float progress = animation.getAnimatedFraction();
        PrepiumRippleView view = this.view;
        int side = this.side;

        // A side outside 0 to 3 changes no progress value but still invalidates the view.
        switch (side) {
            case 0:
                view.progress1 = progress;
                break;
            case 1:
                view.progress2 = progress;
                break;
            case 2:
                view.progress3 = progress;
                break;
            case 3:
                view.progress4 = progress;
        }

        // At the end of the ripple, reset it and schedule the next step
        if (progress == 1.0F) {
            switch (side) {
                case 0:
                    view.progress1 = 0.0F;
                    break;
                case 1:
                    view.progress2 = 0.0F;
                    break;
                case 2:
                    view.progress3 = 0.0F;
                    break;
                case 3:
                    view.progress4 = 0.0F;
            }

            if (!this.repeat) {
                view.handler.postDelayed(new MultiTaskRunnable3(this.endAction, 3), this.delay);
            }
        }

        view.invalidate();
    }
}
