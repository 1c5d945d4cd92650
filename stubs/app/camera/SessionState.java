// Stand-in for SynchronizedCaptureSession of androidx.camera.camera2, which the served camera2 keeps
// package-private: the type only.
package app.camera;

public interface SessionState {
}
