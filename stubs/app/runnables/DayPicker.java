// Stands in for CameraX's capture request holder (camera-core internal, obfuscated in the app under
// this name): the request state the app's capture tasks read.
package app.runnables;

import java.util.concurrent.Future;

public final class DayPicker {
    public Model model;

    /** One capture request's state. */
    public static final class Model {
        public boolean aborted;
        public Future<?> captureFuture;
        public DelayedPost delayedPost;

        public void complete() {
        }
    }
}
