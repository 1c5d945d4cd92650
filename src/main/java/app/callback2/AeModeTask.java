/*
 * Runnable that forwards the boolean fixed at construction to the static Ce_2.b when run.
 */
package app.callback2;

import com.inmobi.media.Ce_2;

public final class AeModeTask
        implements Runnable {
    public final boolean enabled;

    public AeModeTask(boolean bl) {
        this.enabled = bl;
    }

    @Override
    public final void run() {
        Ce_2.b(this.enabled);
    }
}
