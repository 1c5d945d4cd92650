/*
 * Holds the state for visibility reporting on a workout list: the data, the context, the scroll
 * views, a paused flag and the set of keys already recorded. bindScrollListener connects the
 * scroll view to ViewVisibility and passes it a WorkoutExposureHandler2 and a SetMembershipFilter,
 * both built on this object. The filter reads paused and recordedKeys at each call, so changes to
 * them apply to the next callback.
 */
package app.core;

import android.content.Context;
import android.graphics.Rect;
import android.os.Handler;
import android.os.Looper;
import android.view.View;

import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.avo.module.WorkoutListData;

import java.util.concurrent.ConcurrentSkipListSet;

import typing.registry.MultiTypeAdapter2;

public final class WorkoutHistoryPresenter {

    public final MultiTypeAdapter2 listener;
    public final WorkoutListData workoutList;
    public final Context context;
    public NestedScrollView scrollView;
    public RecyclerView recyclerView;
    public final int year;
    /**
     * A concurrent sorted set, so keys can be added and checked from different threads without
     * extra locking.
     */
    public final ConcurrentSkipListSet<Integer> recordedKeys = new ConcurrentSkipListSet<>();
    public boolean paused;
    /**
     * Stays null until it is assigned; getTag returns it as it is.
     */
    public String title;
    /**
     * Bound to the main looper, so anything posted to it runs on the UI thread.
     */
    public final Handler mainHandler;

    public WorkoutHistoryPresenter(Context ctx, MultiTypeAdapter2 listener, WorkoutListData dataList, int year) {
        this.listener = listener;
        this.workoutList = dataList;
        this.year = year;
        new Rect();
        this.mainHandler = new Handler(Looper.getMainLooper());
        this.context = ctx;
    }

    /** Whether the reporting is stopped: the same as paused. */
    public final boolean getStopped() {
        return paused;
    }

    /** Whether the reporting runs: not paused. */
    public final boolean getEnabled() {
        return !paused;
    }

    public final void setStopped(boolean stopped) {
        this.paused = stopped;
    }

    public final Handler getHandler() {
        return mainHandler;
    }

    /** The items already reported. */
    public final ConcurrentSkipListSet<Integer> getTrackedItems() {
        return recordedKeys;
    }

    public String getTag() {
        return title;
    }

    public int getSourceType() {
        return year;
    }

    public final void bindScrollListener() {
        RecyclerView recyclerView = this.recyclerView;
        // recyclerView and scrollView must both be assigned before this call; if either is null,
        // nothing is attached.
        if (recyclerView == null) return;

        if (this.scrollView != null) {
            ViewVisibility.attachScrollListener(this.scrollView, new View[]{recyclerView},
                    new WorkoutExposureHandler2(this), new SetMembershipFilter(this));
        }
    }
}
