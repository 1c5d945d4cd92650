// Stands in for androidx.camera.core.impl.S_2, an internal class of the CameraX code as
// obfuscated in the app (the served camera-core has no such class): only the member the app
// calls. Its b() is run later on the main thread; here it does nothing.
package androidx.camera.core.impl;

public class S_2 {
    public void b() {
    }
}
