// Stands in for androidx.camera.core.impl.h0_2, an internal class of the CameraX code as obfuscated
// in the app (the served camera-core has no such class): its task hands a value (a_2) to its
// target (a).
package androidx.camera.core.impl;

public class h0_2 {
    public Target a;

    public interface Target {
        void i(a_2 value);
    }

    public static class a_2 {
    }
}
