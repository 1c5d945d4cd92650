/*
 * Reports one analytics event per user drag of a horizontal module list, naming the direction and
 * the module id. onScrollStateChanged sets the scrolling flag on a drag. The first onScrolled with
 * a nonzero horizontal delta clears it, so later movement from the same drag or fling is not
 * reported again.
 */
package app.explore2;

import android.content.Context;

import androidx.recyclerview.widget.RecyclerView;

import app.explore.ExploreData;

import face.yoga.exercise.massage.skincare.App.AppContextBridge;

import java.util.concurrent.CopyOnWriteArrayList;

public final class ModuleScrollListener extends RecyclerView.OnScrollListener {
    public final Context context;
    public final int moduleId;
    public boolean scrolling = false;

    public ModuleScrollListener(Context context2, int i) {
        this.context = context2;
        this.moduleId = i;
    }

    @Override
    public final void onScrollStateChanged(RecyclerView recyclerView, int i) {
        // Only a user drag counts as a scroll to report.
        if (i == 1) {
            this.scrolling = true;
        }
    }

    @Override
    public final void onScrolled(RecyclerView recyclerView, int i, int i2) {
        int i3 = this.moduleId;
        Context context2 = this.context;
        // A positive dx, with content moving left, is logged as scroll_left, and vertical deltas
        // are ignored. The flag is cleared even when context is null, so that drag goes
        // unreported.
        if (i > 0 && this.scrolling) {
            this.scrolling = false;
            if (context2 != null) {
                CopyOnWriteArrayList errors = ErrorReporter.errors;
                AppContextBridge analytics = ExploreData.analytics;
                if (analytics != null) {
                    analytics.reportEvent("explore_module_scroll_left", "" + i3);
                }
            }
        } else if (i < 0 && this.scrolling) {
            this.scrolling = false;
            if (context2 != null) {
                CopyOnWriteArrayList errors = ErrorReporter.errors;
                AppContextBridge analytics2 = ExploreData.analytics;
                if (analytics2 != null) {
                    analytics2.reportEvent("explore_module_scroll_right", "" + i3);
                }
            }
        }
    }
}
