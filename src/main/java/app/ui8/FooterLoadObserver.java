/*
 * Observer that resets the CosmeticListFragment's adapter each time a Boolean arrives, whatever
 * its value. A value that is not a Boolean throws ClassCastException, and a null adapter makes the
 * call a no-op.
 */
package app.ui8;

import paging.CosmeticAdapterCallback;

public final class FooterLoadObserver implements androidx.lifecycle.Observer {
    public final CosmeticListFragment owner;

    public FooterLoadObserver(CosmeticListFragment cosmeticListFragment) {
        this.owner = cosmeticListFragment;
    }

    @Override
    public final void onChanged(Object obj) {
        Boolean bool = (Boolean) obj;
        CosmeticListFragment cosmeticListFragment = this.owner;
        CosmeticAdapterCallback cosmeticAdapterCallback = cosmeticListFragment.adapter;
        if (cosmeticAdapterCallback != null) {
            cosmeticAdapterCallback.reset();
        }
    }
}
