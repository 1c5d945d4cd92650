/*
 * Reads the diary entries covering the week a CalendarView.DayAdapter shows. The entries go to the
 * owner's handler in an ActionTask of kind 2, bound to that adapter, so they are delivered on the
 * handler's thread. It returns Unit whether or not anything was loaded.
 */
package app.calendar;

import face.yoga.exercise.massage.skincare.database.DiaryDayRepositoryManager;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

import android.os.Handler;

import app.runnables.ActionTask;

import java.util.List;

public final class LoadItemsTask implements Function0 {
    public final CalendarView owner;
    public final CalendarView.DayAdapter request;

    public LoadItemsTask(CalendarView owner, CalendarView.DayAdapter request) {
        this.owner = owner;
        this.request = request;
    }

    @Override
    public final Object invoke() {
        // Without a context the repository can't be opened, so nothing is loaded.
        if (this.owner.context == null) {
            return Unit.INSTANCE;
        } else {
            CalendarView.DayAdapter adapter = this.request;
            List<Long> days = adapter.getDays();
            // Only a full week of exactly seven days is queried; any other count, including empty,
            // loads nothing.
            if (days.size() != 7) {
                return Unit.INSTANCE;
            } else {
                DiaryDayRepositoryManager manager = DiaryDayRepositoryManager.Companion.getInstance(this.owner.context);
                // The range runs from the first to the seventh day value, so the days must be in
                // ascending order for it to cover the whole week.
                long start = ((Number) days.get(0)).longValue();
                long end = ((Number) days.get(6)).longValue();
                List items = manager.getDiaryDayDao().getEntriesInRange(start, end);
                Handler handler = this.owner.getHandler();
                ActionTask task = new ActionTask(2, adapter, items);
                handler.post(task);
                return Unit.INSTANCE;
            }
        }
    }
}
