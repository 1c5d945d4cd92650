/*
 * Kotlin Function1 callback that receives a Boolean and returns Unit. When the value is true and
 * SubscriptionChecker.isSubscribed also holds for the activity, it calls resetCheckedItems(true).
 */
package app.callbacks;

import app.subscription.SubscriptionChecker;
import face.yoga.exercise.massage.skincare.activity.NewPlanActivity;
import kotlin.Unit;
import kotlin.jvm.functions.Function1;

public final class NewPlanResultCallback implements Function1 {
    public final NewPlanActivity activity;

    public NewPlanResultCallback(NewPlanActivity activity) {
        this.activity = activity;
    }

    @Override
    public Object invoke(Object arg) {
        // Unboxing a null argument throws NullPointerException, so callers must pass a non-null
        // Boolean.
        Boolean isPro = (Boolean) arg;

        int domainValue = NewPlanActivity.DEFAULT_FLAG;

        if (isPro.booleanValue()) {
            NewPlanActivity act = this.activity;

            if (SubscriptionChecker.isSubscribed(act)) {
                act.resetCheckedItems(true);
            }
        }

        return Unit.INSTANCE;
    }
}
