/*
 * On a throttled click, marks the stats fragment as waiting on history and opens the history
 * screen when an activity is attached. It logs an event even when no activity is attached.
 */
package app.ui8;

import android.view.View;

import androidx.fragment.app.FragmentActivity;

import app.core.EventLogger;
import app.core.ThrottledViewClick;
import app.strings.NetUtils;
import face.yoga.exercise.massage.skincare.activity.HistoryActivity;

import java.util.HashSet;

public final class HistoryClickListener extends ThrottledViewClick {
    public final StatsFragment owner;

    public HistoryClickListener(StatsFragment statsFragment) {
        this.owner = statsFragment;
    }

    @Override // app.core.ThrottledViewClick
    public final void onThrottledClick(View view) {
        StatsFragment statsFragment = this.owner;
        FragmentActivity activity = statsFragment.getActivity();
        if (activity != null) {
            // The flag is set only when the history screen is actually launched.
            statsFragment.historyPending = true;
            HashSet<Long> selectedIds = HistoryActivity.sentIds;
            HistoryActivity.Launcher.start(activity);
        }
        EventLogger.logEvent(statsFragment.getContext(), NetUtils.decodeString("", ""), "");
    }
}
