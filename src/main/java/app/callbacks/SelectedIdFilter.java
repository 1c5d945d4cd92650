package app.callbacks;

import face.yoga.exercise.massage.skincare.activity.DebugCoursesSortActivity;

public final class SelectedIdFilter implements kotlin.jvm.functions.Function1 {
   public final DebugCoursesSortActivity activity;

   public SelectedIdFilter(DebugCoursesSortActivity activity) {
      this.activity = activity;
   }

   @Override
   public final Object invoke(Object value) {
      Long id = (Long)value;
      return this.activity.selectedIds.contains(id);
   }
}
