/*
 * Robolectric tests of the reward-unlock activity, built with get() only and with the fields they
 * need set by hand. The first test sends message 100 to the timeout handler, with a
 * SettingsCacheLoader as its callback, and checks the timedOut flag, the root view's visibility,
 * and the 11112 result from back. The second test calls onAdRewarded twice on a
 * SettingsCacheLoader. After the first call it checks level 1 and a full progress bar with the
 * activity still open, and after the second, level 2, result 11113 and finishing.
 */
package face.yoga.exercise.massage.skincare.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;
import android.widget.ProgressBar;
import app.log2.DayStamp;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import settings.cache.SettingsCacheLoader;

@RunWith(RobolectricTestRunner.class)
public class UnLockAdActivityTest {

    /** Reward unlock: when the ad request times out the unlock page shows again; leaving it answers 11112. */
    @Test
    public void adTimeoutShowsPageAgainAndBackAnswersLocked() {
        UnLockAdActivity activity = Robolectric.buildActivity(UnLockAdActivity.class).get();
        activity.rootView = new View(activity);
        // The root starts GONE, so reading VISIBLE afterwards shows that the timeout path changed
        // it.
        activity.rootView.setVisibility(View.GONE);
        // The callback is set before the message is sent, since the timeout handling runs through
        // it.
        activity.delayedHandler.callback = new SettingsCacheLoader(activity);

        // sendEmptyMessage only queues the message on the main looper; the idle on the next line
        // is what delivers it.
        activity.delayedHandler.timeoutHandler.sendEmptyMessage(100);
        shadowOf(Looper.getMainLooper()).idle();

        assertTrue(activity.delayedHandler.timedOut);
        assertEquals(View.VISIBLE, activity.rootView.getVisibility());

        activity.onBackPressed();
        assertEquals(11112, shadowOf(activity).getResultCode());
        assertTrue(activity.isFinishing());
    }

    /** Reward unlock: the first watched ad fills the lock halfway, the second unlocks the course (result 11113). */
    @Test
    public void twoRewardedAdsUnlockCourse() {
        UnLockAdActivity activity = Robolectric.buildActivity(UnLockAdActivity.class).get();
        // The reward calls update this object, and its level is read back after each call.
        activity.setUnlockData(new DayStamp(1, 0, 20261216L, false));
        // The horizontal style gives a determinate bar, so getProgress reports the value the first
        // reward sets (100).
        activity.setProgressBar(new ProgressBar(activity, null, android.R.attr.progressBarStyleHorizontal));
        SettingsCacheLoader reward = new SettingsCacheLoader(activity);

        reward.onAdRewarded();
        assertEquals(1, activity.getUnlockData().getLevel());
        assertEquals(100, activity.getProgressBar().getProgress());
        assertFalse(activity.isFinishing());

        // The second reward ends the flow: the result is set and the activity finishes without any
        // further call.
        reward.onAdRewarded();
        assertEquals(2, activity.getUnlockData().getLevel());
        assertEquals(11113, shadowOf(activity).getResultCode());
        assertTrue(activity.isFinishing());
    }
}
