/*
 * Holds an owner and two further references, and dispatches on kind. Kind 0 passes the owner as a
 * v6_2 and the other two as strings to the static v6_2.d. Any other kind calls onSurfacePrepared
 * on the callback of a SessionCallbacks.Adapter, with a CameraCaptureSession and a Surface.
 */
package app.callback2;

import android.hardware.camera2.CameraCaptureSession;
import android.view.Surface;

import com.inmobi.media.v6_2;

import app.session.SessionCallbacks;

public final class SurfaceTask
        implements Runnable {
    public final int kind;
    public final Object owner;
    public final Object first;
    public final Object second;

    /**
     * The kind is the last constructor argument, and it must match the types of the three objects
     * or the casts in run fail.
     */
    public SurfaceTask(Object object, Object object2, Object object3,
                       int n) {
        this.kind = n;
        this.owner = object;
        this.first = object2;
        this.second = object3;
    }

    @Override
    public final void run() {
        switch (this.kind) {
            default: {
                ((SessionCallbacks.Adapter) this.owner).callback
                        .onSurfacePrepared((CameraCaptureSession) this.first,
                                (Surface) this.second);
                break;
            }
            case 0: {
                v6_2.d((v6_2) this.owner,
                        (String) this.first, (String) this.second);
            }
        }
    }
}
