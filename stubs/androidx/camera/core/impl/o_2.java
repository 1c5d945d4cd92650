// Stands in for androidx.camera.core.impl.o_2, an internal class of the CameraX code as obfuscated
// in the app (the served camera-core has no such class): a value handed to an l_2 with an index.
package androidx.camera.core.impl;

public class o_2 {
}
