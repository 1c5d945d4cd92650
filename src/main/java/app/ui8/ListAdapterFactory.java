/*
 * Lazy factory that wraps the PlanFragment's freeHeader view in a new PriceViewHolder, creating a
 * fresh holder on every invoke.
 */
package app.ui8;

import app.ui.promo.PriceViewHolder;
import face.yoga.exercise.massage.skincare.R;

public final class ListAdapterFactory implements kotlin.jvm.functions.Function0 {
    public final PlanFragment owner;

    public ListAdapterFactory(PlanFragment planFragment) {
        this.owner = planFragment;
    }

    @Override
    public final Object invoke() {
        return new PriceViewHolder(this.owner.findView(R.id.freeHeader));
    }
}
