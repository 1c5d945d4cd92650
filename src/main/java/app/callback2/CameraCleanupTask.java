/*
 * Runnable whose only action is a call to the static Cb_2.a().
 */
package app.callback2;

import com.inmobi.media.Cb_2;

public final class CameraCleanupTask
        implements Runnable {
    @Override
    public final void run() {
        Cb_2.a();
    }
}
