/*
 * Runnable that calls the static t4_2.a with the captured t4_2, a null second argument and the
 * captured boolean.
 */
package app.callback2;

import com.inmobi.media.t4_2;

public final class PermissionApplyTask
        implements Runnable {
    public final t4_2 controller;
    public final boolean granted;

    public PermissionApplyTask(t4_2 t4_2, boolean bl) {
        this.controller = t4_2;
        this.granted = bl;
    }

    @Override
    public final void run() {
        t4_2.a(this.controller, null, this.granted);
    }
}
