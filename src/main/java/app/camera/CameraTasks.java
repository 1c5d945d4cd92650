package app.camera;

/** The camera tasks that run once a capture session is set up. */
public final class CameraTasks {

    private CameraTasks() {
    }

    /** Whether the task is to run, and for which owner. */
    public static final class TaskParams {
        public final boolean enabled;
        public final Owner owner;

        public TaskParams(boolean enabled, Owner owner) {
            this.enabled = enabled;
            this.owner = owner;
        }
    }

    /** The owner of a task, with the handler that completes it. */
    public static final class Owner {
        public final NativeAdShownHandler handler;

        public Owner(NativeAdShownHandler handler) {
            this.handler = handler;
        }
    }
}
