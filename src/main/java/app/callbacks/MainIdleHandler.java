/*
 * Idle handler for a message queue that starts SyncMerger's sync for the held MainActivity once
 * the queue runs out of pending messages.
 */
package app.callbacks;

import android.os.MessageQueue;

import app.sync.SyncMerger;
import face.yoga.exercise.massage.skincare.activity.MainActivity;

import java.util.ArrayList;

public final class MainIdleHandler implements MessageQueue.IdleHandler {
    public final MainActivity activity;

    public MainIdleHandler(MainActivity mainActivity) {
        activity = mainActivity;
    }

    @Override
    public final boolean queueIdle() {
        MainActivity.MainLauncher launcher = MainActivity.launcher;
        ArrayList callbacks= SyncMerger.pendingCallbacks;
        SyncMerger.SyncStarter.start(this.activity, null);
        // Returning false makes MessageQueue remove this handler, so the sync start runs once per
        // registration.
        return false;
    }
}
