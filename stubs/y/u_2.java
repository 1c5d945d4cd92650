// Stands in for y.u_2, camera-camera2's camera implementation (an internal class of the library under an
// obfuscated name): its state, the steps its delayed tasks call, and the nested task classes that
// hold it. The camera device itself is the library's; opening it is not done here.
package y;

import android.hardware.camera2.CameraDevice;
import android.util.Log;

import java.util.LinkedHashSet;
import java.util.Set;

public class u_2 {
    /** The camera's internal states. */
    public enum f_2 {
        INITIALIZED, PENDING_OPEN, OPENING, OPENED, CONFIGURED, CLOSING, REOPENING, RELEASING, RELEASED
    }

    /** The part of the camera that restarts the open attempt; b() starts it. */
    public static class Reopener {
        public void b() {
        }
    }

    /** The current state. */
    public f_2 e = f_2.INITIALIZED;
    public final Reopener i = new Reopener();
    /** Whether a configure-and-close open is running, and whether it was asked for. */
    public boolean v;
    public boolean u;
    /** The last camera device error code; 0 for none. */
    public int l;
    /** The capture sessions still being released. */
    public final Set<Object> n = new LinkedHashSet<>();

    /** Names a camera device error code. */
    public static String w(int errorCode) {
        switch (errorCode) {
            case CameraDevice.StateCallback.ERROR_CAMERA_IN_USE:
                return "ERROR_CAMERA_IN_USE";
            case CameraDevice.StateCallback.ERROR_MAX_CAMERAS_IN_USE:
                return "ERROR_MAX_CAMERAS_IN_USE";
            case CameraDevice.StateCallback.ERROR_CAMERA_DISABLED:
                return "ERROR_CAMERA_DISABLED";
            case CameraDevice.StateCallback.ERROR_CAMERA_DEVICE:
                return "ERROR_CAMERA_DEVICE";
            case CameraDevice.StateCallback.ERROR_CAMERA_SERVICE:
                return "ERROR_CAMERA_SERVICE";
            default:
                return "UNKNOWN ERROR";
        }
    }

    /** Closes the camera device once nothing uses it; the device is the library's. */
    public void v() {
    }

    /** Tries to open the camera device again; fromScheduledRetry tells whether a retry asked it. */
    public void K(boolean fromScheduledRetry) {
    }

    /** Logs a step of the camera. */
    public void u(String message, Throwable error) {
        Log.d("Camera2CameraImpl", "{" + this + "} " + message, error);
    }

    /** Moves to a new state. */
    public void F(f_2 state) {
        e = state;
    }

    /** A task that holds the camera. */
    public static class b_2 {
        public u_2 this$0;
    }

    /** The state callback of the camera device. */
    public static class e_2 {
        public u_2 this$0;

        /** The delayed reopen task of the state callback. */
        public static class a_2 {
            public e_2 this$1;
        }
    }
}
