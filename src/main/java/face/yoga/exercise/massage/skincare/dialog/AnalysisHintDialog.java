/*
 * A small dialog holding a Lottie animation view. It configures its window on every start and
 * clears the animation on stop, but only if the view field has been set.
 */
package face.yoga.exercise.massage.skincare.dialog;

import android.content.Context;

import com.airbnb.lottie.LottieAnimationView;

public final class AnalysisHintDialog extends LifecycleDialog {

    public LottieAnimationView animationView;

    public AnalysisHintDialog(Context context, int themeResId) {
        super(context, themeResId);
    }

    @Override
    public final void onStart() {
        super.onStart();
        LifecycleDialog.configureWindow(this, false, 0.0F, 3);
    }

    @Override
    public final void onStop() {
        super.onStop();
        if (animationView != null) {
            animationView.clearAnimation();
        }
    }
}
