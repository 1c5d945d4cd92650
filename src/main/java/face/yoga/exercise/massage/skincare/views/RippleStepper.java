/*
 * Continues a PrepiumRippleView's animation cycle. Each advance runs the next queued step, or
 * starts a new cycle through enqueueSteps when the queue is empty, which also applies the view's
 * stop and repeat-count checks.
 */
package face.yoga.exercise.massage.skincare.views;

public final class RippleStepper {
    public final PrepiumRippleView rippleView;

    public RippleStepper(PrepiumRippleView view) {
        this.rippleView = view;
    }

    public final void advance() {
        if (this.rippleView.animationQueue.isEmpty()) {
            this.rippleView.enqueueSteps();
        } else {
            this.rippleView.runNextStep();
        }
    }
}
