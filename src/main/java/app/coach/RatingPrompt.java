/*
 * Runs a counted sequence for the current action of a WorkoutSession, built on TipManager. On step
 * 1 onPageEvent shows the prompt. While counting, it advances count on steps 1, 5, 9 and so on,
 * reports each value and plays a cue and speech while the prompt is inactive. onAction logs the
 * current tip text for long actions, and onComplete proceeds at once.
 */
package app.coach;

import app.sound.Analytics;

import android.content.Context;

import androidx.fragment.app.FragmentActivity;

import java.io.IOException;

import app.ads.AdListener;
import app.ui.fragment.ActionContract;
import app.workout.session.WorkoutSession;
import app.ads.AdHelper;

public class RatingPrompt extends TipManager {
    public int count;

    /**
     * The title, message and cancel text each come from the activity's string resources.
     */
    @Override
    public final String getTitle(FragmentActivity activity) {
        return activity.getString(2132018586);
    }

    @Override
    public final String getMessage(FragmentActivity activity) {
        return activity.getString(2132018596);
    }

    @Override
    public final String getCancelText(FragmentActivity activity) {
        return activity.getString(2132018590);
    }

    @Override
    public final void onSetup(FragmentActivity activity, AdListener adListener) {
    }

    @Override
    public final void onPageEvent(FragmentActivity activity, int step, boolean counting, boolean tipsEnabled, boolean foreground, ActionContract.ProgressCallback progressCallback) {
        if (step == 1) {
            showPrompt(activity, foreground);
        }
        if (counting) {
            int time = session.getCurrentAction(false).time;
            // the count advances once every fourth step
            if (step % 4 == 1) {
                progressCallback.onProgress(++this.count);
                // The count is reported first and then checked, so with time 10 the eleventh count
                // still reaches the callback but gets no cue.
                if (this.count >= time + 1) {
                    return;
                }
                if (!this.active) {
                    // The cue level depends on how close count is to time: with time 10, counts 1
                    // to 6 give 0, counts 7 to 9 give 1 and count 10 gives 2.
                    if (this.count == time) {
                        playCountdownCue(activity, 2);
                    } else if (this.count >= time - 3) {
                        playCountdownCue(activity, 1);
                    } else {
                        playCountdownCue(activity, 0);
                    }
                    if (!AdHelper.isMuted(activity)) {
                        AdHelper.speak(activity, "" + this.count, true);
                    }
                }
            }
            // In counting mode, step 7 schedules a tip only for actions with a time of at least 4,
            // and both returns skip the non-counting branch below.
            if (time >= 4 && step == 7 && tipsEnabled && foreground) {
                scheduleTip(activity, session.actionIndex, false, false, 0L);
                return;
            }
            return;
        }
        if (tipsEnabled && foreground && step == 7) {
            scheduleTip(activity, session.actionIndex, false, true, 0L);
        }
    }

    @Override
    public void onAction(FragmentActivity activity, int step, boolean fromUser) throws IOException {
        // On step 5 of an action lasting 15 or more, the current tip's introduce text is tracked
        // with its line breaks removed.
        if (session.getCurrentAction(false).time >= 15 && step == 5) {
            Analytics.track(activity, session.getCurrentTip(false).introduce.replaceAll("\n", ""), false);
        }
    }

    @Override
    public void onComplete(FragmentActivity activity, int step, ActionContract.ChallengeCompletionCallback challengeCompletionCallback) {
        challengeCompletionCallback.proceed();
    }

    public void showPrompt(Context context, boolean foreground) {
        // The cast means a Context that is not a FragmentActivity throws ClassCastException here.
        showTip((FragmentActivity) context, foreground, false);
    }

    public RatingPrompt(WorkoutSession workoutSession) {
        super(workoutSession);
    }
}
