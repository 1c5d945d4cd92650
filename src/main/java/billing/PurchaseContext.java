package billing;

import subscription.PendingConsume;

/** A consume request sent to the billing client: the log tag it reports under and what it consumes. */
public final class PurchaseContext {
    public final String tag;
    public final PendingConsume pending;

    public PurchaseContext(String tag, PendingConsume pending) {
        this.tag = tag;
        this.pending = pending;
    }
}
