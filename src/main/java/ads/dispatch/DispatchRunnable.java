/*
 * Runs one of three deferred calls chosen by the type code given at construction, casting the
 * stored target and argument to suit that branch. Codes 0 and 1 forward to ad library helpers, and
 * any other code shows an error on an UnlockFragment, so a target of the wrong type throws
 * ClassCastException.
 */
package ads.dispatch;

import android.content.Context;

import com.inmobi.ads.InMobiBanner;
import com.inmobi.media.j1_2;

import app.plan.ui.UnlockFragment;

public final class DispatchRunnable implements Runnable {
    public final int type;
    public final Object target;
    public final Object argument;

    public DispatchRunnable(int envType, Object result, Object param) {
        this.type = envType;
        this.target = result;
        this.argument = param;
    }

    @Override
    public final void run() {
        switch (this.type)
        {
            case 0:
                InMobiBanner.a((InMobiBanner) this.target, (kotlin.jvm.functions.Function0) this.argument);
                break;
            case 1:
                j1_2.a((Context) this.target, (j1_2) this.argument);
                break;
            default:
                UnlockFragment thisRef = (UnlockFragment) this.target;
                // The error with code 510 is shown only while the fragment is neither detached nor
                // finishing; otherwise the call does nothing.
                if (!thisRef.isDetachedOrFinishing()) {
                    thisRef.showError(510, (String) this.argument, null);
                }
                break;
        }
    }
}
