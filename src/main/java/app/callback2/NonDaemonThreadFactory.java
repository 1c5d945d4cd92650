/*
 * ThreadFactory that lets the static O4_2.a build each thread and returns it unchanged.
 */
package app.callback2;

import com.inmobi.media.O4_2;

import java.util.concurrent.ThreadFactory;

public final class NonDaemonThreadFactory
        implements ThreadFactory {
    @Override
    public final Thread newThread(Runnable runnable) {
        return O4_2.a(runnable);
    }
}
