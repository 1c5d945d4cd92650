package app.sync;

/** The class whose lock guards work that must not run twice at once. */
public final class SyncLock {

    private SyncLock() {
    }
}
