/*
 * Keeps a GuideScientProvenActivity's pager auto-scroll in step with manual paging. Each selected
 * page is logged with its 1-based number, so position 0 logs "1". The pending autoScrollTask is
 * then cancelled and reposted 3000 ms later, so the next automatic advance counts from the latest
 * selection.
 */
package app.ui4;

import android.content.Context;

import androidx.viewpager2.widget.ViewPager2;

import app.strings.NetUtils;
import app.context.AppContextHolder;
import app.core.EventLogger;

import face.yoga.exercise.massage.skincare.activity.guide.impl.GuideScientProvenActivity;

public final class PageChangeCallback extends ViewPager2.OnPageChangeCallback {

    public final GuideScientProvenActivity activity;

    public PageChangeCallback(GuideScientProvenActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onPageSelected(int position) {
        // Callbacks that arrive while the screen closes are ignored, so no task is reposted on a
        // finishing activity.
        if (activity.isFinishing() || activity.isDestroyed()) {
            return;
        }
        Context appContext = AppContextHolder.getContext();

        EventLogger.logEvent(appContext, NetUtils.decodeString("", ""), String.valueOf(position + 1));

        // Cancel existing auto-scroll
        activity.handler.removeCallbacks(activity.autoScrollTask);

        // Update page index to the newly selected page
        activity.currentPage = position;

        // Restart auto-scroll delay
        activity.handler.postDelayed(activity.autoScrollTask, 3000);
    }
}
