/*
 * ThreadFactory that leaves thread creation to the static O4_2.b and returns that thread
 * unchanged.
 */
package app.callback2;

import com.inmobi.media.O4_2;

import java.util.concurrent.ThreadFactory;

public final class DaemonThreadFactory
        implements ThreadFactory {
    @Override
    public final Thread newThread(Runnable runnable) {
        return O4_2.b(runnable);
    }
}
