/*
 * Runnable that keeps an S0_2, an ec_2 and a short value from construction and, when run, passes
 * all three to the static S0_2.a.
 */
package app.callback2;

import com.inmobi.media.S0_2;
import com.inmobi.media.ec_2;

public final class ConfigApplyTask
        implements Runnable {
    public final S0_2 session;
    public final ec_2 config;
    public final short mode;

    public ConfigApplyTask(S0_2 s02, ec_2 ec_22, short s2) {
        this.session = s02;
        this.config = ec_22;
        this.mode = s2;
    }

    @Override
    public final void run() {
        S0_2.a(this.session, this.config, this.mode);
    }
}
