/*
 * Keeps UnLockBoostActivity in step with its ViewPager2. Each page selection stores the position
 * as unlockMode, refreshes the texts and reschedules autoScrollTask on mainHandler 3000 ms later.
 */
package app.callbacks;

import androidx.viewpager2.widget.ViewPager2;

import face.yoga.exercise.massage.skincare.activity.UnLockBoostActivity;

public final class PageSelectedCallback extends ViewPager2.OnPageChangeCallback
{
    public final UnLockBoostActivity activity;

    public PageSelectedCallback(UnLockBoostActivity activity)
    {
        this.activity = activity;
    }

    @Override
    public final void onPageSelected(int position)
    {
        UnLockBoostActivity activity = this.activity;
        // Skipped once the activity is finishing or destroyed, so no new auto-scroll is posted
        // after that.
        if (!activity.isFinishing() && !activity.isDestroyed())
        {
            // Restart the auto-scroll delay after every page change.
            activity.mainHandler.removeCallbacks(activity.autoScrollTask);
            activity.unlockMode = position;
            activity.updateTexts();
            activity.mainHandler.postDelayed(activity.autoScrollTask, 3000L);
        }
    }
}
