package face.yoga.exercise.massage.skincare.views;

import android.animation.ValueAnimator;

import app.callbacks.MultiTaskRunnable3;

/**
 * Follows the idle step of the ripple: the view's idle value goes with the animation; at its end
 * the next step is scheduled after {@code delay} ms.
 */
public final class StepAnimatorListener implements ValueAnimator.AnimatorUpdateListener {
    public final PrepiumRippleView view;
    public final RippleStepper stepper;
    public final long delay;

    public StepAnimatorListener(PrepiumRippleView view, RippleStepper stepper, long delay) {
        this.view = view;
        this.stepper = stepper;
        this.delay = delay;
    }

    @Override
    public final void onAnimationUpdate(ValueAnimator animation) {
        view.progressIdle = (Float) animation.getAnimatedValue();
        if (animation.getAnimatedFraction() == 1.0F) {
            view.progressIdle = 0.0F;
            view.handler.postDelayed(new MultiTaskRunnable3(stepper, 3), delay);
        }
        view.invalidate();
    }
}
