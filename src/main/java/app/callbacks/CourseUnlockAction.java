/*
 * Download-progress callback for a course, called with a downloaded count and a failure flag. Once
 * the count reaches the workout list's size, or a failure is reported, it checks whether the
 * workout's files exist for the alternate preset. If they do, it starts downloading the selected
 * action videos with the default preset and a CourseStartCallback carrying the same course data.
 * Calls without a failure also update the activity's progress.
 */
package app.callbacks;

import app.analytics.PresetTable;
import app.download.config.DownloadParam;

import com.google.gson.avo.WorkoutVo;

import face.yoga.exercise.massage.skincare.activity.CourseActivity;

import kotlin.jvm.functions.Function2;

import media.download.VideoDownloader;

import kotlin.Unit;

import java.util.ArrayList;
import java.util.List;

public final class CourseUnlockAction
        implements Function2 {
    public final int index;
    public final List workouts;
    public final WorkoutVo workout;
    public final CourseActivity activity;
    public final ArrayList selected;
    public final boolean enabled;
    public final long duration;

    public CourseUnlockAction(int index, List workouts, WorkoutVo workoutVo, CourseActivity courseActivity, ArrayList selected, boolean enabled, long duration) {
        this.index = index;
        this.workouts = workouts;
        this.workout = workoutVo;
        this.activity = courseActivity;
        this.selected = selected;
        this.enabled = enabled;
        this.duration = duration;
    }

    @Override
    public final Object invoke(Object downloadedCount, Object downloadFailed) {
        int downloaded = (Integer)downloadedCount;
        boolean failed = (Boolean)downloadFailed;
        CourseActivity.Launcher companion = CourseActivity.companion;
        List workouts = this.workouts;
        int size = workouts.size();
        int index = this.index;
        CourseActivity courseActivity = this.activity;
        // For example, with 5 workouts, counts 1 to 4 only update progress. A count of 5, or any
        // failed call, enters this branch.
        if (size == downloaded || failed) {
            DownloadParam lowPreset = PresetTable.lowPreset;
            WorkoutVo workoutVo = this.workout;
            if (!VideoDownloader.isDownloaded(courseActivity, workouts, PresetTable.selectAltPreset(workoutVo.getWorkoutId(), courseActivity.fromWorkoutList))) {
                // Returns before the progress update, so a missing download ends the call with no
                // visible change even on a successful final count.
                return Unit.INSTANCE;
            }
            DownloadParam downloadParam = PresetTable.selectDefaultPreset(workoutVo.getWorkoutId(), courseActivity.fromWorkoutList);
            ArrayList selected = this.selected;
            CourseStartCallback callback = new CourseStartCallback(index, selected, workoutVo, courseActivity, this.duration, workouts);
            // The same index, selection, duration and workout list are carried into the start
            // callback.
            courseActivity.downloadActionVideos(selected, downloadParam, this.enabled, callback);
        }
        // Also runs after the branch above, so a successful final call both starts the action
        // videos and updates progress.
        if (!failed) {
            CourseActivity.updateProgress(courseActivity, 50, downloaded, index, 8);
        }
        return Unit.INSTANCE;
    }
}
