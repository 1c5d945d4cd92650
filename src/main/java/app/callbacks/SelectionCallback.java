package app.callbacks;

import androidx.recyclerview.widget.RecyclerView;

import face.yoga.exercise.massage.skincare.activity.DebugCoursesSortActivity;

import java.util.ArrayList;
import java.util.List;

import app.guide.WorkoutPageController;
import app.log2.FeatureChecker;
import app.strings.NetUtils;

/**
 * kind picks the job. Kind 0 keeps a DebugCoursesSortActivity's selected ids in step with a toggle
 * and logs the new selection. Every other kind reports a tapped position on a
 * WorkoutPageController's list.
 */
public final class SelectionCallback implements kotlin.jvm.functions.Function2 {
   public final int kind;
   public final Object owner;

   public SelectionCallback(Object owner, int kind) {
      this.kind = kind;
      this.owner = owner;
   }

   @Override
   public final Object invoke(Object first, Object second) {
      switch(this.kind) {
      case 0: {
         boolean selected = (Boolean)first;
         Long id = (Long)second;
         DebugCoursesSortActivity activity = (DebugCoursesSortActivity)this.owner;
         ArrayList<Long> selectedIds = activity.selectedIds;
         if(selected) {
            selectedIds.add(id);
         } else {
            // id is a Long, so remove(Object) takes out the first equal id rather than the element
            // at that index. The add above does not check for duplicates.
            selectedIds.remove(id);
         }

         // Sort types 0, 1 and 2 each log the selection joined into one string. Any other sort
         // type updates the list without logging.
         switch(activity.sortType) {
         case 0:
            FeatureChecker.logSortEvent(activity, NetUtils.decode("", ""), collections.CollectionUtils.joinToString(selectedIds, NetUtils.decode("", ""), null, null, null, 62));
            break;
         case 1:
            FeatureChecker.logSortEvent(activity, NetUtils.decode("", ""), collections.CollectionUtils.joinToString(selectedIds, NetUtils.decode("", ""), null, null, null, 62));
            break;
         case 2:
            FeatureChecker.logSortEvent(activity, NetUtils.decode("", ""), collections.CollectionUtils.joinToString(selectedIds, NetUtils.decode("", ""), null, null, null, 62));
         }

         return kotlin.Unit.INSTANCE;
      }
      default: {
         // Only the second argument, the list position, is read in this branch.
         int position = (Integer)second;
         WorkoutPageController controller = (WorkoutPageController)this.owner;
         // Nothing is reported once the controller has no activity or has been destroyed.
         if(controller.fragmentActivity != null && !controller.destroyed) {
            RecyclerView recyclerView = controller.recyclerA;
            typing.registry.MultiTypeAdapter2 adapter = null;
            RecyclerView.Adapter recyclerAdapter;
            if(recyclerView != null) {
               recyclerAdapter = recyclerView.getAdapter();
            } else {
               recyclerAdapter = null;
            }

            // The adapter is used only when recyclerA exists and holds a MultiTypeAdapter2;
            // otherwise the call ends with Unit.
            if(recyclerAdapter instanceof typing.registry.MultiTypeAdapter2) {
               adapter = (typing.registry.MultiTypeAdapter2)recyclerAdapter;
            }

            if(adapter != null) {
               List items = adapter.getItems();
               if(items != null) {
                  controller.reportWorkout(position, 2, items);
                  return kotlin.Unit.INSTANCE;
               }
            }

            return kotlin.Unit.INSTANCE;
         } else {
            return kotlin.Unit.INSTANCE;
         }
      }
      }
   }
}
