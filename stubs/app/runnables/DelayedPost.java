// Stands in for CameraX's take-picture request (camera-core internal, obfuscated in the app under this
// name; the served camera-core's class has other members): the executor and output callback the
// app's capture tasks call.
package app.runnables;

import java.util.concurrent.Executor;

import app.tasks.CallbackResult;
import app.tasks.ImageCapture;

public abstract class DelayedPost {

    /** Told where the picture was saved, or why it failed. */
    public interface OutputCallback {
        void onSaved(ImageCapture.SaveResults result);

        void onFailure(CallbackResult error);
    }

    public abstract Executor executor();

    /** Checks that one and only one callback is set. */
    public abstract void checkCallbacks();

    public abstract OutputCallback outputCallback();
}
