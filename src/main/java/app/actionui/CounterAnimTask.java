/*
 * Shows one countdown number on a ChallengeFragment: it sets the text, fades it in over 700 ms and
 * out over 300 ms while sliding it down over one second, then decrements the fragment's countdown.
 * The ad helper is called with the countdown value from before that decrement.
 */
package app.actionui;

import android.animation.Animator;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.util.DisplayMetrics;
import android.view.animation.Interpolator;
import android.view.animation.LinearInterpolator;
import android.widget.TextView;

import app.ads.AdHelper;
import app.anim.InterpolatorFactory;

public final class CounterAnimTask implements Runnable {
    public final ChallengeFragment fragment;
    public final int count;

    public CounterAnimTask(ChallengeFragment fragment, int count) {
        this.fragment = fragment;
        this.count = count;
    }

    @Override
    public final void run() {
        final ChallengeFragment fragment = this.fragment;
        fragment.countdownView.setText(count + "");
        final DisplayMetrics displayMetrics = fragment.getActivity().getResources().getDisplayMetrics();
        // The slide starts a quarter screen above its end, offset by half the text size: with
        // height 1920 and text size 96, translationY goes from -480 + 48 = -432 to 96.
        final int dy = displayMetrics.heightPixels / 4;

        final TextView countdownView = fragment.countdownView;
        final float baseLine = countdownView.getTextSize();
        Animator alphaAnim = ObjectAnimator
                .ofFloat(countdownView, "alpha", 0f, 1f)
                .setDuration(700);
        Animator fadeAnim = ObjectAnimator
                .ofFloat(countdownView, "alpha", 1f, 0f)
                .setDuration(300);
        // The cubic curve shapes only the slide; the fades stay linear.
        Interpolator shiftInterpolator = InterpolatorFactory.createCubicBezier(0.07f, 0.9f, 0.8f, 0.3f);
        Animator shiftAnim = ObjectAnimator
                .ofFloat(countdownView, "translationY", -dy + baseLine / 2, baseLine)
                .setDuration(1000);
        shiftAnim.setInterpolator(shiftInterpolator);

        AnimatorSet colorAnim = new AnimatorSet();
        colorAnim.playSequentially(alphaAnim, fadeAnim);
        colorAnim.setInterpolator(new LinearInterpolator());

        AnimatorSet countDownAnim = new AnimatorSet();
        // The two fades, 700 plus 300 ms, run alongside the one-second slide, so both parts end
        // together.
        countDownAnim.playTogether(colorAnim, shiftAnim);
        countDownAnim.start();

        if (!AdHelper.isAdReady(fragment.getActivity())) {
            AdHelper.showAd(fragment.getActivity(), fragment.countdown + "", false);
        }

        fragment.countdown--;
    }
}
