package app.preview;

import java.util.concurrent.Future;

/** Work a preview has started and may call off. */
public class PendingTask {
    public final Future<?> future;

    public PendingTask(Future<?> future) {
        this.future = future;
    }

    public void cancel() {
        if (future != null) {
            future.cancel(true);
        }
    }
}
