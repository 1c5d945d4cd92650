// Stands in for androidx.camera.core.f_2, an internal class of the CameraX code as obfuscated in the
// app (the served camera-core has no such class): only the member the app calls.
package androidx.camera.core;

public class f_2 {
    public void b() {
    }
}
