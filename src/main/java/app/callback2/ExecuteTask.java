/*
 * Runnable whose sole step is a call to the static x2_2.a().
 */
package app.callback2;

import com.inmobi.media.x2_2;

public final class ExecuteTask
        implements Runnable {
    @Override
    public final void run() {
        x2_2.a();
    }
}
