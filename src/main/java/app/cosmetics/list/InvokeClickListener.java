/*
 * Click listener that passes its row's ScanResult.Ingredient to the adapter's presenter.
 */
package app.cosmetics.list;

import android.view.View;

import analysis.persistence.ScanResult;
import app.core.ThrottledViewClick;

public final class InvokeClickListener extends ThrottledViewClick {
    public final CosmeticAdapter owner;
    public final ScanResult.Ingredient item;

    public InvokeClickListener(CosmeticAdapter owner, ScanResult.Ingredient item) {
        this.owner = owner;
        this.item = item;
    }

    @Override
    public void onThrottledClick(View v) {
        // The presenter is looked up from the adapter on each click, and the clicked view is not
        // forwarded.
        owner.getPresenter().invoke(this.item);
    }
}
