/*
 * Download progress callback for a VideoCourseActivity. Once every item is counted or completion
 * is signalled, it checks whether the files for the alternative preset are downloaded. If they
 * are, it asks the activity to ensure the default preset is downloaded. Until completion it also
 * reports progress.
 */
package app.callbacks;

import com.google.gson.avo.WorkoutVo;

import face.yoga.exercise.massage.skincare.activity.VideoCourseActivity;

import java.util.ArrayList;
import java.util.List;

import app.download.config.DownloadParam;
import app.analytics.PresetTable;
import media.download.VideoDownloader;

public final class WorkoutSaveAction implements kotlin.jvm.functions.Function2 {
   public final VideoCourseActivity activity;
   public final List items;
   public final WorkoutVo workout;
   public final int index;
   public final ArrayList selected;
   public final boolean flag;
   /**
    * index, selected, flag and timestamp are only passed on to ensureDownloaded, updateProgress
    * and the new WorkoutDownloadCallback.
    */
   public final long timestamp;

   public WorkoutSaveAction(int index, List items, WorkoutVo workout, VideoCourseActivity activity, ArrayList selected, boolean flag, long timestamp) {
      this.index = index;
      this.items = items;
      this.workout = workout;
      this.activity = activity;
      this.selected = selected;
      this.flag = flag;
      this.timestamp = timestamp;
   }

   @Override
   public final Object invoke(Object first, Object second) {
      int count = (Integer)first;
      boolean completed = (Boolean)second;
      int defaultFlag = VideoCourseActivity.DEFAULT_FLAG;
      List items = this.items;
      int index = this.index;
      VideoCourseActivity activity = this.activity;
      // Example: with 4 items, count 2 and not completed, this block is skipped and only progress
      // is updated. Count 4 enters the block.
      if(items.size() == count || completed) {
         DownloadParam lowPreset = PresetTable.lowPreset;
         WorkoutVo workout = this.workout;
         // If the alternative preset is not downloaded, the method returns here, which also skips
         // the progress update below.
         if(!VideoDownloader.isDownloaded(activity, items, PresetTable.selectAltPreset(workout.getWorkoutId(), activity.getFromPlan()))) {
            return kotlin.Unit.INSTANCE;
         }

         DownloadParam preset = PresetTable.selectDefaultPreset(workout.getWorkoutId(), activity.getFromPlan());
         ArrayList selected = this.selected;
         WorkoutDownloadCallback callback = new WorkoutDownloadCallback(index, selected, workout, activity, this.timestamp, items);
         activity.ensureDownloaded(selected, preset, this.flag, callback);
      }

      if(!completed) {
         activity.updateProgress(50, count, index, 8);
      }

      return kotlin.Unit.INSTANCE;
   }
}
