// Stands in for androidx.camera.core.impl.e0_2, an internal class of the CameraX code as
// obfuscated in the app (the served camera-core has no such class): only the members the app
// calls. Its a_2 is told of a new state (an image reader's new image).
package androidx.camera.core.impl;

public class e0_2 {
    /** The latest image, if any. */
    public Object a() {
        return null;
    }

    public interface a_2 {
        void b(Object state);
    }
}
