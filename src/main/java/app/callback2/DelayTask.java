/*
 * Runnable that passes the long value captured at construction to the static oe_2.a.
 */
package app.callback2;

import com.inmobi.media.oe_2;

public final class DelayTask
        implements Runnable {
    public final long delay;

    public DelayTask(long l) {
        this.delay = l;
    }

    @Override
    public final void run() {
        oe_2.a(this.delay);
    }
}
