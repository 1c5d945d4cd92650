package app.preview;

import app.tasks.Refreshable;

/** A preview's current surface request, the result it got, and its pending work. */
public class PreviewController {
    public Refreshable currentRequest;
    public Object currentResult;
    public PendingTask pendingTask;
}
