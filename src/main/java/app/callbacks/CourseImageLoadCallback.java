/*
 * Takes the result of loading a course's WorkoutInfo and rebinds the course screen's needs, areas
 * and tips. On success the data is stored in tagInfo; on failure tagInfo is cleared to null before
 * the same three bind calls run.
 */
package app.callbacks;

import app.model2.WorkoutInfo;
import app.strings.NetUtils;
import com.bumptech.glide.load.data.DataFetcher;
import face.yoga.exercise.massage.skincare.activity.CourseActivity;

public final class CourseImageLoadCallback implements DataFetcher.DataCallback<WorkoutInfo> {
   public final CourseActivity course;

   public CourseImageLoadCallback(CourseActivity course) {
      this.course = course;
   }

   @Override
   public final void onLoadFailed(Exception e) {
      NetUtils.decodeString("", "");
      CourseActivity course = this.course;
      course.tagInfo = null;
      CourseActivity.bindNeedViews(course);
      CourseActivity.bindAreas(course);
      CourseActivity.bindTips(course);
   }

   @Override
   public final void onDataReady(WorkoutInfo data) {
      WorkoutInfo info = data;
      CourseActivity course = this.course;
      // Set before the three bind calls so that each of them sees the new value.
      course.tagInfo = info;
      CourseActivity.bindNeedViews(course);
      CourseActivity.bindAreas(course);
      CourseActivity.bindTips(course);
   }
}
