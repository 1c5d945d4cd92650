/*
 * Passes an ad load result to the UnlockAdController held as target, unless that controller has
 * already timed out.
 */
package app.ads3;

import app.log.Logger2;
import app.strings.NetUtils;

public final class UnlockAdCallback {
    public final Object target;

    public UnlockAdCallback(Object target) {
        this.target = target;
    }

    public void onResult(boolean result) {
        UnlockAdController controller = (UnlockAdController) target;
        // After a timeout the controller has already handled failure, so a late result is dropped;
        // otherwise message 100 is removed so the timeout cannot fire after this result.
        if (controller.timedOut) {
            return;
        }
        controller.timeoutHandler.removeMessages(100);
        controller.handleResult(result);
        if (!result) {
            Logger2.log(NetUtils.decodeString("", "") + controller.adType
                    + NetUtils.decodeString("", ""), NetUtils.decodeString("", ""));
        }
    }
}
