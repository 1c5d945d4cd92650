/*
 * CountDownLatch whose waits can end in CancelledException instead of a normal return, decided by
 * the cancelled flag. The flag is read only after the underlying wait ends, so setting it alone
 * wakes no waiter; the count must still reach zero or the timeout expire.
 */
package app.core;

import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

public final class CancellableLatch extends CountDownLatch {
    public boolean cancelled;

    public static final class CancelledException extends InterruptedException {
    }

    public CancellableLatch(int i) {
        super(i);
        this.cancelled = false;
    }

    // Throws once the wait ends if the latch was marked cancelled.
    @Override
    public final void await() throws InterruptedException {
        super.await();
        if (this.cancelled) {
            throw new CancelledException();
        }
    }

    @Override
    public final boolean await(long j, TimeUnit timeUnit) throws InterruptedException {
        // The timed form throws when cancelled even if the wait timed out; otherwise it returns
        // the inherited result, false on timeout.
        boolean z = super.await(j, timeUnit);
        if (this.cancelled) {
            throw new CancelledException();
        }
        return z;
    }
}
