// Stands in for z.c_2, CameraX camera2's SynchronizedCaptureSessionStateCallbacks (obfuscated internal
// name): its Adapter (c_3), which forwards to the wrapped capture-session callback (a).
package z;

import android.hardware.camera2.CameraCaptureSession;

public final class c_2 {
    public static final class c_3 {
        public CameraCaptureSession.StateCallback a;
    }
}
