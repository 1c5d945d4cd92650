// Stand-in for the processing capture session of androidx.camera.camera2 (ProcessingCaptureSession),
// which the served camera2 keeps package-private: only the members the app calls.
package capture;

public final class CaptureSessionProcessor {
    /** The number of the session, for the camera log. */
    public int sessionId;

    /** The vendor extension's processor that the session ran. */
    public Processor processor;

    public interface Processor {
        /** Lets go of what the processor set up for the session. */
        void deInit();
    }
}
