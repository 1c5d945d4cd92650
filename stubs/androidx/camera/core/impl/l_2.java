// Stands in for androidx.camera.core.impl.l_2, an internal class of the CameraX code as obfuscated
// in the app (the served camera-core has no such class): only the member the app calls. c(index,
// value) takes a value for an index; here it keeps the last pair.
package androidx.camera.core.impl;

public class l_2 {
    public int lastIndex = -1;
    public o_2 lastValue;

    public void c(int index, o_2 value) {
        lastIndex = index;
        lastValue = value;
    }
}
