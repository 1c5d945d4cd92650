/*
 * CourseTimer subclass that reports the breathing Lottie animation's progress to
 * BreathingActionActivity when the timer finishes and on each tick in its final second. When
 * lottieView is null, onProgressUpdate receives null instead of a progress value.
 */
package app.callbacks;

import com.airbnb.lottie.LottieAnimationView;

import face.yoga.exercise.massage.skincare.activity.BreathingActionActivity;
import app.timer.CourseTimer;

public final class LottieProgressTimer extends CourseTimer
{
    public final BreathingActionActivity activity;

    public LottieProgressTimer(BreathingActionActivity activity, long period)
    {
        super(period);
        this.activity = activity;
    }

    @Override
    public final void onTimerFinish()
    {
        BreathingActionActivity breathingActionActivity = this.activity;
        LottieAnimationView lottieAnimationView = breathingActionActivity.lottieView;
        breathingActionActivity.onProgressUpdate(lottieAnimationView != null ? lottieAnimationView.getProgress() : null);
    }

    @Override
    public final void onTimerTick(long millisLeft)
    {
        // Only report progress during the last second.
        if (millisLeft <= 1000L)
        {
            BreathingActionActivity breathingActionActivity = this.activity;
            LottieAnimationView lottieAnimationView = breathingActionActivity.lottieView;
            breathingActionActivity.onProgressUpdate(lottieAnimationView != null ? lottieAnimationView.getProgress() : null);
        }
    }
}
