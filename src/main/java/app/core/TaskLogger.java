/*
 * Listens for a Play services Task to finish and reads its success and completion status, but
 * returns nothing and calls no other code.
 */
package app.core;

import app.strings.NetUtils;

import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;

public final class TaskLogger implements OnCompleteListener {
    @Override
    public final void onComplete(Task task) {
        NetUtils.decodeString("", "");
        NetUtils.decodeString("", "");
        task.isSuccessful();
        NetUtils.decodeString("", "");
        task.isComplete();
    }
}
