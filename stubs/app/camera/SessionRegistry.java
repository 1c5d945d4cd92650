// Stand-in for CaptureSessionRepository of androidx.camera.camera2, which the served camera2 keeps
// package-private: only the members the app calls.
package app.camera;

import java.util.LinkedHashSet;
import java.util.Set;

public class SessionRegistry {
    public final Object lock = new Object();

    /** Sessions being created. */
    public final Set<CaptureSession> pending = new LinkedHashSet<>();

    /** Sessions that are open. */
    public final Set<CaptureSession> active = new LinkedHashSet<>();
}
