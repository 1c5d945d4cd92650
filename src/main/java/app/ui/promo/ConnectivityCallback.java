/*
 * Kotlin callback that receives network availability as a Boolean. When the network is up, the
 * owning promo holder has a context and the subscription check passes, it hides that holder. It
 * returns Unit.INSTANCE, as a Function1 used for a Unit-returning lambda must.
 */
package app.ui.promo;

import android.content.Context;

import app.subscription.SubscriptionChecker;

import kotlin.jvm.functions.Function1;

import kotlin.Unit;

public final class ConnectivityCallback implements Function1 {

    public final PromoViewHolder owner;

    public ConnectivityCallback(PromoViewHolder vipBannerView) {
        this.owner = vipBannerView;
    }


    @Override
    public final Object invoke(Object connectivity) {
        // Unboxing requires a non-null Boolean argument; a null or a value of another type throws
        // here.
        boolean networkAvailable = (Boolean) connectivity;
        if (networkAvailable) {
            PromoViewHolder promoViewHolder = this.owner;
            Context context = promoViewHolder.context;
            if (context != null && SubscriptionChecker.isActive(context)) {
                promoViewHolder.setVisible(false);
            }
        }
        return Unit.INSTANCE;
    }
}
