/*
 * Applies an active or inactive flag to a shared CameraControlState. Activating submits an options
 * update that arrived while the control was inactive, and deactivating fails the completer that is
 * waiting on that update.
 */
package app.runner;

import app.camera.TaskQueue;
import app.concurrent.Tasks2;
import app.futures.FutureUtils;
import app.logging.QueueCallable;
import androidx.camera.core.CameraControl;

public final class ActiveStateRunnable implements Runnable {
    public final boolean active;
    public final CameraControlState state;

    public ActiveStateRunnable(CameraControlState cameraControlState, boolean z) {
        this.state = cameraControlState;
        this.active = z;
    }

    @Override // java.lang.Runnable
    public final void run() {
        CameraControlState cameraControlState = this.state;
        boolean z = this.active;
        // Setting the flag it already has does nothing, so a second activation cannot submit the
        // queue work again.
        if (cameraControlState.enabled != z) {
            cameraControlState.enabled = z;
            if (z) {
                // updating stays true only when an options update was stored while the control was
                // inactive. It is cleared after submitting so the same update is not replayed on
                // the next activation.
                if (cameraControlState.updating) {
                    TaskQueue taskQueue = cameraControlState.cameraControl;
                    taskQueue.getClass();
                    FutureUtils.nonCancellable(Tasks2.submit(new QueueCallable(taskQueue))).addListener(new CameraStartTask(cameraControlState, 0), cameraControlState.executor);
                    cameraControlState.updating = false;
                    return;
                }
                return;
            }
            // Going inactive fails the waiting completer so its caller gets an answer. Nulling the
            // field keeps a later update from failing the same completer again.
            CameraControl.OperationCanceledException cancelled = new CameraControl.OperationCanceledException("The camera control has became inactive.");
            Tasks2.FutureCallbackState<Void> futureCallbackState = cameraControlState.pendingCompleter;
            if (futureCallbackState != null) {
                futureCallbackState.fail(cancelled);
                cameraControlState.pendingCompleter = null;
            }
        }
    }
}
