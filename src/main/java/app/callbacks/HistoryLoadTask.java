/*
 * Loads the next page of workout history from the database, using the activity's header item,
 * current page and maxItems. It appends the rows to the HistoryActivity's items and then has the
 * adapter redraw on the UI thread.
 */
package app.callbacks;

import face.yoga.exercise.massage.skincare.activity.HistoryActivity;
import face.yoga.exercise.massage.skincare.database.WorkoutManager;

import java.util.ArrayList;
import java.util.HashSet;

import app.context.AppContextHolder;
import app.model2.ListItem;
import app.model2.ProfileSnapshot;
import app.model2.ProgressRecord;
import collections.CollectionUtils;

public final class HistoryLoadTask implements kotlin.jvm.functions.Function0 {
   public final HistoryActivity activity;

   public HistoryLoadTask(HistoryActivity activity) {
      this.activity = activity;
   }

   @Override
   public final Object invoke() {
      HashSet<Long> sentIds = HistoryActivity.sentIds;
      WorkoutManager database = WorkoutManager.Companion.getInstance(AppContextHolder.get());
      HistoryActivity activity = this.activity;
      ArrayList loaded = database.getWorkoutItems(activity, activity.headerItem, activity.currentPage, activity.maxItems);
      activity.findLastHeader(loaded);
      if(!loaded.isEmpty()) {
         ArrayList items = activity.items;
         // When there are already items and the first new row is not a ProgressRecord, the element
         // at index 1 of the existing list is unchecked if it is a ProfileSnapshot.
         if(!items.isEmpty() && !((ListItem)loaded.get(0) instanceof ProgressRecord)) {
            ListItem item = (ListItem)CollectionUtils.getItem(items, 1);
            if(item instanceof ProfileSnapshot) {
               ((ProfileSnapshot)item).setChecked(false);
            }
         }

         items.addAll(loaded);
      }

      // Runs even when nothing was loaded, so every call triggers a full redraw.
      activity.runOnUiThread(() -> activity.adapter.notifyDataSetChanged());
      return kotlin.Unit.INSTANCE;
   }
}
