/*
 * Chooses its behaviour by a kind code fixed at construction. invoke casts its argument to
 * AnalysisLogger for kind 0 and to Tracker for any other kind, and calls only getClass on it.
 * apply casts its input to ActionFrames, and report reads the activity launcher.
 */
package app.events;

import face.yoga.exercise.massage.skincare.activity.ActionActivity;

import analytics.Analytics;
import app.ui.text.DetailFragment;
import config.ActionConfig;
import downloads.DownloadEvents;
import eventtracking.EventTracker;
import com.google.gson.avo.ActionFrames;
import tracking.Tracker;

// Listener event that only checks its argument; also casts frames and ignores reports.
public final class ActionRouter implements DetailFragment.Invoker, Analytics.Reporter, EventTracker, DownloadEvents.Callback2 {
    public final int kind;

    @Override
    public Object apply(Object o) {
        // An argument that is not an ActionFrames throws ClassCastException, while null passes
        // through unchanged.
        return (ActionFrames) o;
    }

    // Only reads the activity's launcher; nothing is sent.
    @Override
    public void report(String key, String value) {
        ActionActivity.Launcher launcher = ActionActivity.LAUNCHER;
    }

    public ActionRouter(int kind) {
        this.kind = kind;
    }

    public ActionRouter(AnalysisLogger.Entry entry, long trackingLimitMs) {
        kind = 0;
    }

    public ActionRouter(Tracker.Entry entry, ActionConfig config) {
        kind = 3;
    }

    @Override
    public void invoke(Object v) {

        // The AnalysisLogger.Entry constructor sets kind 0, and the Tracker.Entry constructor sets
        // 3, which takes the default branch.
        switch (kind) {
            case 0 -> ((AnalysisLogger) v).getClass();
            default -> ((Tracker) v).getClass();
        }
    }
}
