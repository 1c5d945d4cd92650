/*
 * Runnable whose only work is a call to the InMobi SDK's static InMobiSdk.b method.
 */
package app.ads4;

import com.inmobi.sdk.InMobiSdk;

public final class SdkInitTask implements Runnable {
    @Override
    public final void run() {
        InMobiSdk.b();
    }
}
