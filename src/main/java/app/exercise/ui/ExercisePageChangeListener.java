/*
 * Reacts to page selection in a PreviewFragment's pager. Selecting page 0 resets the fragment's
 * watchStatus and pauses its watchTimer. Selecting any other page logs an analytics event for the
 * current workout step, then marks the fragment as watching and starts its timer. The two scroll
 * callbacks do nothing.
 */
package app.exercise.ui;

import androidx.fragment.app.FragmentActivity;
import androidx.viewpager.widget.ViewPager;

import app.helper.FragmentTagUtil;
import app.core.EventLogger;
import app.storage.YoutubePlayer;
import app.workout.WorkoutMapper;
import app.workout.session.WorkoutSession;

public final class ExercisePageChangeListener implements ViewPager.OnPageChangeListener {
    public final PreviewFragment owner;

    public ExercisePageChangeListener(PreviewFragment previewFragment) {
        this.owner = previewFragment;
    }

    @Override
    public final void onPageScrollStateChanged(int i) {
    }

    @Override
    public final void onPageScrolled(int i, float f, int i2) {
    }

    @Override
    public final void onPageSelected(int position) {
        PreviewFragment previewFragment = this.owner;
        // Page 0 returns early, so it neither logs an event nor starts the timer.
        if (position == 0) {
            previewFragment.watchStatus = 0;
            YoutubePlayer youtubePlayer = previewFragment.watchTimer;
            if (youtubePlayer != null) {
                youtubePlayer.pause();
                return;
            }
            return;
        }
        try {
            FragmentActivity activity = previewFragment.getActivity();
            String str = FragmentTagUtil.getTag(previewFragment);
            WorkoutSession workoutSession = previewFragment.getSession();
            // actionIndex is zero-based, so one is added to get a 1-based step number; for
            // example, index 2 is logged as 3.
            int actionNumber = workoutSession.actionIndex + 1;
            int i2 = workoutSession.currentTip.id;
            int i3 = WorkoutMapper.actionType;
            String str2 = "";
            // Turns WorkoutMapper.actionType into a label: 0 gives "ready", 1 gives "exe", 2 gives
            // "rest", and any other value leaves the label empty.
            if (i3 != 0) {
                if (i3 == 1) {
                    str2 = "exe";
                } else if (i3 == 2) {
                    str2 = "rest";
                }
            } else {
                str2 = "ready";
            }
            // The logged value joins the tag, step number, tip id and label with "->", for example
            // tag->3->12->exe.
            EventLogger.logEvent(activity, "exepreview_click_video", str + "->" + actionNumber + "->" + i2 + "->" + str2);
        } catch (Exception e) {
            e.printStackTrace();
        }
        // This runs even when building the log failed, because the catch above only prints the
        // exception.
        previewFragment.watchStatus = 1;
        previewFragment.startTimer();
    }
}
