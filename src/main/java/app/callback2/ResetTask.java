/*
 * Runnable that does nothing but call the static D5_2.c().
 */
package app.callback2;

import com.inmobi.media.D5_2;

public final class ResetTask
        implements Runnable {
    @Override
    public final void run() {
        D5_2.c();
    }
}
