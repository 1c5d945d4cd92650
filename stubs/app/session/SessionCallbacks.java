// Stands in for CameraX camera2's capture session state callbacks (camera-camera2 internal, obfuscated in
// the app under this name): an adapter that hands session events on to a camera2 state callback.
package app.session;

import android.hardware.camera2.CameraCaptureSession;

public final class SessionCallbacks {
    private SessionCallbacks() {
    }

    public static final class Adapter {
        public final CameraCaptureSession.StateCallback callback;

        public Adapter(CameraCaptureSession.StateCallback callback) {
            this.callback = callback;
        }
    }
}
