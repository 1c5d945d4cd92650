/*
 * Mutable state for one camera control: the enabled and updating flags, the completer waiting on
 * the current options update, and the serial executor to which the resolvers post the runnables
 * that change these fields.
 */
package app.runner;

import app.camera.TaskQueue;
import app.concurrent.Tasks2;
import app.strings.SerialExecutor;

public final class CameraControlState {
    public boolean enabled = false;
    public final TaskQueue cameraControl;
    public final SerialExecutor executor;
    public final Object lock = new Object();
    public OptionsConfig.Builder optionsBuilder = new OptionsConfig.Builder();
    public Tasks2.FutureCallbackState<Void> pendingCompleter;
    public boolean updating = false;

    public CameraControlState(TaskQueue cameraControl, SerialExecutor serialExecutor) {
        this.cameraControl = cameraControl;
        this.executor = serialExecutor;
    }
}
