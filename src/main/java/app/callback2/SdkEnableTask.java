/*
 * Runnable that makes a single call to the static s_2.e().
 */
package app.callback2;

import com.inmobi.media.s_2;

public final class SdkEnableTask
        implements Runnable {
    @Override
    public final void run() {
        s_2.e();
    }
}
