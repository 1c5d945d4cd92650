/*
 * Runnable holding a ge_2 target and a byte value; running it passes both to the static ge_2.a.
 */
package app.callback2;

import com.inmobi.media.ge_2;

public final class ByteApplyTask
        implements Runnable {
    public final ge_2 target;
    public final byte severity;

    public ByteApplyTask(ge_2 ge_22, byte by) {
        this.target = ge_22;
        this.severity = by;
    }

    @Override
    public final void run() {
        ge_2.a(this.target, this.severity);
    }
}
