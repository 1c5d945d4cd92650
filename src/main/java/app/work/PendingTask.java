package app.work;

/** Work handed to a runnable to be done when it runs. */
public interface PendingTask {
    void perform();
}
