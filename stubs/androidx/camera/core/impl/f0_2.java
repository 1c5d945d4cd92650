// Stands in for androidx.camera.core.impl.f0_2, an internal class of the CameraX code as
// obfuscated in the app (the served camera-core has no such class): only the member the app
// calls when a capture session is released.
package androidx.camera.core.impl;

public class f0_2 {
    private boolean released;

    /** Marks the session's surfaces as no longer in use. */
    public void a() {
        released = true;
    }
}
