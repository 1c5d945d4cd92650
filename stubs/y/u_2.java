// Stands in for y.u_2, camera-camera2's camera implementation (an internal class of the library under an
// obfuscated name): its state, the steps its delayed tasks call, and the nested task classes that
// hold it. The camera device itself is the library's; opening it is not done here.
package y;

import android.util.Log;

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
