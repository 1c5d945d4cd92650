/*
 * Runs one action chosen by a code at construction. Action 0 installs a new completer into a
 * CameraControlState, while action 1 and any other value pass receiver and argument to static
 * methods of other classes. Receiver and argument are cast for the chosen action, so a mismatched
 * pair throws ClassCastException when run.
 */
package app.runner;

import app.camera.TaskQueue;
import app.concurrent.Tasks2;
import kotlin.jvm.functions.Function1;
import app.futures.FutureUtils;
import app.logging.QueueCallable;
import androidx.camera.core.CameraControl;

import com.inmobi.media.D9_2;
import com.inmobi.media.Q8_2;
import com.inmobi.media.T8_2;
import com.inmobi.media.nb_2;
import com.inmobi.media.ob_2;

public final class CallbackRunnable implements Runnable {
    public final int action;
    public final Object receiver;
    public final Object argument;

    public CallbackRunnable(int i, Object obj, Object obj2) {
        this.action = i;
        this.receiver = obj;
        this.argument = obj2;
    }

    @Override // java.lang.Runnable
    public final void run() {
        switch (this.action) {
            case 0:
                CameraControlState cameraControlState = (CameraControlState) this.receiver;
                Tasks2.FutureCallbackState next = (Tasks2.FutureCallbackState) this.argument;
                // The flag is set first so that, if the control is inactive, ActiveStateRunnable
                // sees it and submits the work on activation. The older completer is failed before
                // being overwritten, since this is the only reference the state holds to it.
                cameraControlState.updating = true;
                CameraControl.OperationCanceledException cancelled = new CameraControl.OperationCanceledException("Camera2CameraControl was updated with new options.");
                Tasks2.FutureCallbackState<Void> futureCallbackState = cameraControlState.pendingCompleter;
                if (futureCallbackState != null) {
                    futureCallbackState.fail(cancelled);
                    cameraControlState.pendingCompleter = null;
                }
                cameraControlState.pendingCompleter = next;
                if (cameraControlState.enabled) {
                    TaskQueue taskQueue = cameraControlState.cameraControl;
                    taskQueue.getClass();
                    // This branch runs only while enabled. CameraStartTask runs on the state's
                    // serial executor once the future of the submitted QueueCallable completes.
                    FutureUtils.nonCancellable(Tasks2.submit(new QueueCallable(taskQueue))).addListener(new CameraStartTask(cameraControlState, 0), cameraControlState.executor);
                    cameraControlState.updating = false;
                    return;
                }
                return;
            case 1:
                D9_2.a((Q8_2) this.receiver, (T8_2) this.argument);
                return;
            default:
                ob_2.a((Function1) this.receiver, (nb_2) this.argument);
                return;
        }
    }
}
