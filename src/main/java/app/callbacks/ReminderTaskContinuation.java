/*
 * Holds one object that onReminderLoaded uses as a ReminderActivity and then uses as a Callable.
 * An instance therefore serves only the method matching its target's type, and the other throws
 * ClassCastException. then ignores the finished task and returns the Callable's result as the
 * continuation's value.
 */
package app.callbacks;

import com.google.android.gms.tasks.Continuation;
import com.google.android.gms.tasks.Task;

import face.yoga.exercise.massage.skincare.activity.ReminderActivity;
import face.yoga.exercise.massage.skincare.reminder.ReminderItem;

import java.util.concurrent.Callable;

public final class ReminderTaskContinuation
        implements Continuation {
    // Either the ReminderActivity or a Callable, depending on which method is used.
    public final Object activity;

    public ReminderTaskContinuation(Object target) {
        this.activity = target;
    }

    public Object getTarget() {
        return this.activity;
    }

    public void onReminderLoaded(ReminderItem reminderItem) {
        ReminderActivity reminderActivity = (ReminderActivity)this.activity;
        // isAdding is cleared before the dialog for the loaded reminder is shown.
        reminderActivity.isAdding = false;
        reminderActivity.showReminderDialog(reminderItem);
    }

    @Override
    public Object then(Task task) throws Exception {
        // An exception from call propagates and makes the continued Task fail.
        return ((Callable)this.activity).call();
    }
}
