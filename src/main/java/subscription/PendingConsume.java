package subscription;

import app.plan.ui.UnlockFragment;

/** A product whose consume is under way, and the unlock callback that hears how it ends. */
public final class PendingConsume {
    public final String productId;
    public final UnlockFragment.ConsumeCallback callback;

    public PendingConsume(String productId, UnlockFragment.ConsumeCallback callback) {
        this.productId = productId;
        this.callback = callback;
    }

    /** Tells the callback that the consume failed. */
    public void onError(String message) {
        callback.onError(message);
    }
}
