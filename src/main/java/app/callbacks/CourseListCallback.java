/*
 * Takes a Boolean result and, when it is true and the subscription check passes, refreshes the
 * activity's bottom list with the course list captured at construction.
 */
package app.callbacks;

import face.yoga.exercise.massage.skincare.activity.SkinCareCoursesActivity;

import java.util.ArrayList;

import app.subscription.SubscriptionChecker;

public final class CourseListCallback implements kotlin.jvm.functions.Function1 {
   public final SkinCareCoursesActivity activity;
   public final ArrayList courses;

   public CourseListCallback(SkinCareCoursesActivity activity, ArrayList courses) {
      this.activity = activity;
      this.courses = courses;
   }

   @Override
   public final Object invoke(Object value) {
      Boolean result = (Boolean)value;
      SkinCareCoursesActivity.Companion launcher = SkinCareCoursesActivity.Companion;
      SkinCareCoursesActivity activity = this.activity;
      // The subscription check is evaluated first, so it runs on every call, even when the result
      // is false.
      if(SubscriptionChecker.check(activity) && result) {
         activity.updateBottomList(this.courses);
      }

      return kotlin.Unit.INSTANCE;
   }
}
