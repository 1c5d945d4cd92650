/*
 * Zero-argument task that calls shareVideo on the VideoCourseActivity given at construction and
 * returns Unit, with no checks of its own.
 */
package app.callbacks;

import face.yoga.exercise.massage.skincare.activity.VideoCourseActivity;

public final class VideoCourseStopTask implements kotlin.jvm.functions.Function0 {
   public final VideoCourseActivity activity;

   public VideoCourseStopTask(VideoCourseActivity activity) {
      this.activity = activity;
   }

   @Override
   public final Object invoke() {
      int defaultFlag = VideoCourseActivity.DEFAULT_FLAG;
      this.activity.shareVideo();
      return kotlin.Unit.INSTANCE;
   }
}
