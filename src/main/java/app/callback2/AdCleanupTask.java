/*
 * Runnable that, when run, calls the static no-argument oe_2.b() and does nothing else.
 */
package app.callback2;

import com.inmobi.media.oe_2;

public final class AdCleanupTask
        implements Runnable {
    @Override
    public final void run() {
        oe_2.b();
    }
}
