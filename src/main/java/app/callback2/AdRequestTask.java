/*
 * Deferred call that holds an S0_2 owner, a we_2 request and an InMobiAdRequestStatus, and when
 * run hands all three to the static we_2.a in that order.
 */
package app.callback2;

import com.inmobi.ads.InMobiAdRequestStatus;
import com.inmobi.media.S0_2;
import com.inmobi.media.we_2;

public final class AdRequestTask
        implements Runnable {
    public final S0_2 owner;
    public final we_2 request;
    public final InMobiAdRequestStatus status;

    public AdRequestTask(S0_2 s02, we_2 we_22, InMobiAdRequestStatus inMobiAdRequestStatus) {
        this.owner = s02;
        this.request = we_22;
        this.status = inMobiAdRequestStatus;
    }

    @Override
    public final void run() {
        we_2.a(this.owner, this.request, this.status);
    }
}
