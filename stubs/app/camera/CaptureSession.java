// Stand-in for the capture sessions of androidx.camera.camera2 (ProcessingCaptureSession and
// SynchronizedCaptureSessionBaseImpl), which the served camera2 keeps package-private: only the
// members the app calls.
package app.camera;

public class CaptureSession implements SessionState {
    /** The repository of the camera's sessions that this session is kept in. */
    public SessionRegistry registry;

    /** The configured camera session; null until the session is configured. */
    public Object configured;

    /** The state callback of the session's opener. */
    public StateCallback callback;

    private boolean closed;
    private boolean released;

    /** Marks the session finished once it is closed. */
    public void notifyClosed(SessionState session) {
        closed = true;
    }

    public void close() {
        closed = true;
    }

    public void release() {
        closed = true;
        released = true;
    }

    public interface StateCallback {
        void onClosed(SessionState session);
    }
}
