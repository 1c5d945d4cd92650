// Stands in for z.w_2, CameraX camera2's CameraManagerCompat (obfuscated internal name): its
// availability-callback wrapper, whose task forwards to the wrapped callback.
package z;

import android.hardware.camera2.CameraManager;

public final class w_2 {
    public static final class a_2 {
        public CameraManager.AvailabilityCallback b;
    }
}
