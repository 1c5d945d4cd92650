package workout.database;

import com.google.android.gms.tasks.Continuation;
import com.google.android.gms.tasks.Task;

/** Ends a queued task's chain link without its result, so a failed task does not stop the queue. */
public final class DiaryDay implements Continuation<Object, Void> {
    @Override
    public Void then(Task<Object> task) {
        return null;
    }
}
