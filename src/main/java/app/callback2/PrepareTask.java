/*
 * Runnable that only calls the static L3_2.R() when run.
 */
package app.callback2;

import com.inmobi.media.L3_2;

public final class PrepareTask
        implements Runnable {
    @Override
    public final void run() {
        L3_2.R();
    }
}
