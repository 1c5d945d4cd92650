/*
 * Mutable state shared by the focus-area helpers: the activity, an adapter, workout data and name,
 * a main-thread Handler, and a concurrent set of pending keys. ContainsPredicate reads released
 * and pendingIds, and answers true for every query once released is set. recyclerView and
 * scrollView stay null until assigned.
 */
package app.core;

import android.os.Handler;
import android.os.Looper;

import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.avo.module.WorkoutListData;

import face.yoga.exercise.massage.skincare.activity.FocusAreActivity;

import app.strings.NetUtils;
import typing.registry.MultiTypeAdapter2;

import java.util.concurrent.ConcurrentSkipListSet;

public final class FocusAreaState {
    public final MultiTypeAdapter2 dataSource;
    public final WorkoutListData workoutList;
    public final String workoutName;
    public final Handler mainHandler;
    public final FocusAreActivity activity;
    /**
     * A thread-safe sorted set, so keys can be added or removed from any thread while others read;
     * adding a duplicate has no effect.
     */
    public final ConcurrentSkipListSet<Integer> pendingIds;
    public boolean released;
    public RecyclerView recyclerView;
    public NestedScrollView scrollView;

    public FocusAreaState(FocusAreActivity activity, MultiTypeAdapter2 dataSource, WorkoutListData workoutList, String workoutName) {
        NetUtils.decodeString("", "");
        this.dataSource=dataSource;
        this.workoutList=workoutList;
        this.workoutName=workoutName;
        // Bound to the main looper, so runnables posted here run on the UI thread whichever thread
        // posts them.
        this.mainHandler = new Handler(Looper.getMainLooper());
        this.activity=activity;
        this.pendingIds = new ConcurrentSkipListSet<>();
    }
}
