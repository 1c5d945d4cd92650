/*
 * Runnable whose run method only calls the static L3_2.N().
 */
package app.callback2;

import com.inmobi.media.L3_2;

public final class ReleaseTask
        implements Runnable {
    @Override
    public final void run() {
        L3_2.N();
    }
}
