// Stands in for androidx.camera.core.c_2, an internal class of the CameraX code as obfuscated in the
// app (the served camera-core has no such class): only the members the app calls. It holds a
// pending value under a lock and hands it on through f.
package androidx.camera.core;

public class c_2 {
    public final Object u = new Object();
    public Object v;
    public Object w;

    public void f(Object value) {
    }
}
