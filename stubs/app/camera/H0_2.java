// Stands in for app.camera.H0_2, camera-camera2's synchronized capture session (an internal class of the
// library under an obfuscated name): the members its close step reads.
package app.camera;

import android.hardware.camera2.CameraCaptureSession;
import android.util.Log;

import java.util.LinkedHashSet;
import java.util.Set;
import java.util.concurrent.Executor;

public class H0_2 {
    /** The sessions being closed, under their lock. */
    public static class Repository {
        public final Object b = new Object();
        public final Set<H0_2> d = new LinkedHashSet<>();
    }

    /** The compat wrapper of the framework session. */
    public static class SessionCompat {
        public Impl a;
    }

    /** The wrapper's implementation, holding the framework session. */
    public static class Impl {
        public CameraCaptureSession a;
    }

    public Repository b;
    public Executor d;
    public SessionCompat g;

    /** Logs a step of the session. */
    public void t(String message) {
        Log.d("SyncCaptureSession", "[" + this + "] " + message);
    }
}
