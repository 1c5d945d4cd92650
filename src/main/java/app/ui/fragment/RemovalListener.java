package app.ui.fragment;

import app.ads.AdListener;

/**
 * Clears the owner's active flag when notified with a key equal to its own, ignoring case
 */
public final class RemovalListener implements AdListener {
    public final ActionContract owner;
    public final String key;

    public RemovalListener(ActionContract owner, String key) {
        this.owner = owner;
        this.key = key;
    }

    @Override
    public final void onRemoved(String key) {
        if (this.key.equalsIgnoreCase(key)) {
            owner.active = false;
        }
    }
}
