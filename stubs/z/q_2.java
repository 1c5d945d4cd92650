// Stands in for z.q_2, CameraX camera2's device state callbacks (obfuscated internal name): the
// wrapper whose task forwards a device event to the wrapped state callback.
package z;

import android.hardware.camera2.CameraDevice;

public final class q_2 {
    public static final class b_2 {
        public CameraDevice.StateCallback a;
    }
}
