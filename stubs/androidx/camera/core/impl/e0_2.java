// Stands in for androidx.camera.core.impl.e0_2, an internal class of the CameraX code as
// obfuscated in the app (the served camera-core has no such class): only the members the app
// calls. Its a_2 hands an observed state on to an observer; here it keeps the last one.
package androidx.camera.core.impl;

public class e0_2 {
    public static class a_2 {
        public Object last;

        public void b(Object state) {
            last = state;
        }
    }
}
