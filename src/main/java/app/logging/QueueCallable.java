package app.logging;

import app.camera.TaskQueue;
import app.concurrent.Tasks2;

/**
 * Submits the control's pending session update on its executor; the completer is resolved once
 * the update has been applied.
 */
public final class QueueCallable implements Tasks2.Resolver {
    public final TaskQueue queue;

    public QueueCallable(TaskQueue queue) {
        this.queue = queue;
    }

    @Override // app.concurrent.Tasks2.Resolver
    public final Object attachCompleter(Tasks2.FutureCallbackState completer) {
        TaskQueue taskQueue = this.queue;
        taskQueue.executor.execute(() -> {
            taskQueue.updateSessionConfig();
            completer.a(null);
        });
        return "updateSessionConfigAsync";
    }
}
