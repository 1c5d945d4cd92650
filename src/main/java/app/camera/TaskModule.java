package app.camera;

import android.hardware.camera2.TotalCaptureResult;

import app.concurrent.Tasks2;
import app.events.BufferWriter;
import app.strings.MainThreadHandler;

/** The camera control's capture tasks: the torch switch and the wait for a capture result. */
public final class TaskModule {

    private TaskModule() {
    }

    /** Switches the torch and completes the caller's future once it has. */
    public static class TorchController {
        public boolean torchOn;

        public void setTorch(Tasks2.FutureCallbackState completer, boolean on) {
            torchOn = on;
            if (completer != null) {
                completer.a(null);
            }
        }
    }

    /** The camera control the tasks act on. */
    public static class Control {
        public final TorchController torchController = new TorchController();
    }

    /** What a torch task acts on. */
    public static class TaskParams {
        public final Control control;

        public TaskParams(Control control) {
            this.control = control;
        }
    }

    /** A task that waits, at most [interval] nanoseconds, for the next capture result of [queue]. */
    public static class PeriodicTask {
        public static long interval = 1_000_000_000L;

        public final MainThreadHandler handler;
        public final TaskQueue queue;

        public PeriodicTask(MainThreadHandler handler, TaskQueue queue) {
            this.handler = handler;
            this.queue = queue;
        }
    }

    /** Waits for a capture result: [target] completes with the first one that arrives. */
    public static class Collector implements TaskQueue.Entry {
        public final BufferWriter writer;
        public Tasks2.FutureCallbackState completer;
        public final Tasks2.CompleterFuture target;

        public Collector(BufferWriter writer) {
            this.writer = writer;
            this.target = Tasks2.submit(state -> {
                completer = state;
                return "waitForResult";
            });
        }

        @Override
        public boolean handleResult(TotalCaptureResult result) {
            if (completer != null) {
                completer.a(result);
            }
            return true;
        }
    }
}
