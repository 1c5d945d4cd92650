/*
 * Runnable that keeps a V8_2 target and a boolean and, when run, passes both to the static V8_2.B.
 */
package app.callback2;

import com.inmobi.media.V8_2;

public final class FlagApplyTask
        implements Runnable {
    public final V8_2 target;
    public final boolean enabled;

    public FlagApplyTask(V8_2 v8_2, boolean bl) {
        this.target = v8_2;
        this.enabled = bl;
    }

    @Override
    public final void run() {
        V8_2.B(this.target, this.enabled);
    }
}
