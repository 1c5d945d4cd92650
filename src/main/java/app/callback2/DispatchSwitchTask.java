/*
 * Runnable that carries no data but its kind: kind 0 calls the static L3_2.P(), and every other
 * kind calls te_2.f().
 */
package app.callback2;

import com.inmobi.media.L3_2;
import com.inmobi.media.te_2;

public final class DispatchSwitchTask
        implements Runnable {
    public final int kind;

    public DispatchSwitchTask(int n) {
        this.kind = n;
    }

    @Override
    public final void run() {
        switch (this.kind) {
            default: {
                te_2.f();
                break;
            }
            case 0: {
                L3_2.P();
            }
        }
    }
}
