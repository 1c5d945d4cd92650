/*
 * Runnable that, when run, only calls the static O2_2.a().
 */
package app.callback2;

import com.inmobi.media.O2_2;

public final class ShutdownTask
        implements Runnable {
    @Override
    public final void run() {
        O2_2.a();
    }
}
