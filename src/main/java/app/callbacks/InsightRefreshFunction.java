/*
 * Kotlin callback that redraws the insight list. It acts only when it is given true and
 * SubscriptionChecker reports the activity's subscription as active; otherwise it does nothing.
 */
package app.callbacks;

import androidx.recyclerview.widget.RecyclerView;

import face.yoga.exercise.massage.skincare.activity.InsightViewAllActivity;
import app.subscription.SubscriptionChecker;

public final class InsightRefreshFunction implements kotlin.jvm.functions.Function1 {

    public final InsightViewAllActivity activity;

    public InsightRefreshFunction(InsightViewAllActivity activity) {
        this.activity = activity;
    }

    @Override
    public final Object invoke(Object obj) {
        Boolean enabled = (Boolean) obj;
        InsightViewAllActivity.Companion companion = InsightViewAllActivity.Companion;
        // A null Boolean fails here when it is unboxed.
        if (enabled) {
            InsightViewAllActivity activity = this.activity;
            if (SubscriptionChecker.isActive(activity)) {
                RecyclerView.Adapter adapter = activity.adapter;
                if (adapter != null) {
                    // Rebinds every row, and does nothing if the adapter has not been set yet.
                    adapter.notifyDataSetChanged();
                }
            }
        }
        return kotlin.Unit.INSTANCE;
    }
}
