/*
 * Handles a tap at a history list position. The first time a given ProfileSnapshot is tapped, it
 * logs an event for it and, unless the snapshot's id is in the basic list, a day event as well.
 * Taps on other item types log nothing.
 */
package app.callbacks;

import face.yoga.exercise.massage.skincare.activity.HistoryActivity;

import java.util.HashSet;
import java.util.List;

import analysis.persistence.DayStats;
import app.context.AppContextHolder;
import app.core.EventLogger;
import app.core.AppConstants;
import app.analytics.WorkoutEvaluationIndexHelper;
import app.log2.ExerciseLists;
import app.model2.ProfileSnapshot;
import app.strings.NetUtils;

public final class HistoryItemClickListener implements kotlin.jvm.functions.Function1 {
   public final HistoryActivity activity;

   public HistoryItemClickListener(HistoryActivity activity) {
      this.activity = activity;
   }

   @Override
   public final Object invoke(Object value) {
      // A missing adapter, item list or item ends the call quietly with Unit.
      int position = (Integer)value;
      HistoryActivity activity = this.activity;
      typing.registry.MultiTypeAdapter2 adapter = activity.adapter;
      if(adapter != null) {
         List items = adapter.getItems();
         if(items != null) {
            Object item = collections.CollectionUtils.getOrNull(position, items);
            if(item != null) {
               if(item instanceof ProfileSnapshot) {
                  // sentIds is static on HistoryActivity, so once a durationMillis value is added
                  // here, later taps on it are skipped by every listener instance.
                  HashSet<Long> sentIds = HistoryActivity.sentIds;
                  DayStats stats = (ProfileSnapshot)item;
                  if(sentIds.contains(stats.durationMillis)) {
                     return kotlin.Unit.INSTANCE;
                  }

                  sentIds.add(stats.durationMillis);
                  boolean basic = ExerciseLists.basicIds.contains(stats.durationMillis);
                  // The logged value is durationMillis with "_9" appended, e.g. 42 becomes "42_9".
                  // It is logged before the basic check, so basic items still get this event.
                  EventLogger.log(activity, NetUtils.decode("", ""), stats.durationMillis + "_9");
                  if(basic) {
                     return kotlin.Unit.INSTANCE;
                  }

                  WorkoutEvaluationIndexHelper.INSTANCE.logDayEventWithSecond(AppContextHolder.get(), stats.durationMillis, AppConstants.getErrorMessage(1119));
               }

               return kotlin.Unit.INSTANCE;
            }
         }
      }

      return kotlin.Unit.INSTANCE;
   }
}
