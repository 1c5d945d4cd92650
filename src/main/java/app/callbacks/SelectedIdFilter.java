/*
 * Predicate that reports whether an id is currently in the DebugCoursesSortActivity's selectedIds
 * list. The check is a linear scan that compares Long values with equals.
 */
package app.callbacks;

import face.yoga.exercise.massage.skincare.activity.DebugCoursesSortActivity;

public final class SelectedIdFilter implements kotlin.jvm.functions.Function1<Long, Boolean> {
   public final DebugCoursesSortActivity activity;

   public SelectedIdFilter(DebugCoursesSortActivity activity) {
      this.activity = activity;
   }

   @Override
   public final Boolean invoke(Long value) {
      Long id = value;
      return this.activity.selectedIds.contains(id);
   }
}
