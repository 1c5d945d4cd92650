package manager;

/** Keeps the running loaders by workout id. */
public final class LoadManager {

    /** Told by a loader that it is done, so that its owner can drop it. */
    public interface ReleaseCallback {
        void onReleased(long workoutId);
    }
}
