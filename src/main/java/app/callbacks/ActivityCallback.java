/*
 * One callback object serves two unrelated listener interfaces, and each method casts the shared
 * target to the type its own caller must have supplied. An ad result posts task 0 to a voice-coach
 * activity's main handler. A challenge completion restores an exercise fragment's loading and play
 * controls, but only when the fragment's current and target indices are equal.
 */
package app.callbacks;

import app.ads.AdListener;

import app.ui8.ExerciseFragment;

import face.yoga.exercise.massage.skincare.activity.CoachVoiceActivity;

import app.ui.fragment.ActionContract;

/**
 * Shared callback; the type of {@code target} depends on which interface is invoked.
 */
public final class ActivityCallback
        implements AdListener,
        ActionContract.ChallengeCompletionCallback {
    /**
     * Cast anew on every call, so a target of the wrong type fails only when a method runs, with a
     * ClassCastException.
     */
    public final Object target;

    public ActivityCallback(Object target) {
        this.target = target;
    }

    @Override
    public void onResult(String path) {
        CoachVoiceActivity coachVoiceActivity = (CoachVoiceActivity)this.target;
        // Posting defers the work to the handler's thread instead of running it inside the ad
        // callback.
        coachVoiceActivity.mainHandler.post(new TaskRunnable(coachVoiceActivity, 0));
    }

    @Override
    public void onComplete() {
        ExerciseFragment exerciseFragment = (ExerciseFragment)this.target;
        int currentIndex = exerciseFragment.currentIndex;
        int targetIndex = exerciseFragment.targetIndex;
        // A mismatch leaves the fragment untouched; for example, current 2 and target 3 does
        // nothing.
        if (currentIndex == targetIndex) {
            exerciseFragment.resetState();
            exerciseFragment.helper.attach(exerciseFragment.getActivity());
            exerciseFragment.loadingView.hide();
            exerciseFragment.setPlayIcon(false);
            // 0 is View.VISIBLE.
            exerciseFragment.loadingView.setVisibility(0);
        }
    }
}
