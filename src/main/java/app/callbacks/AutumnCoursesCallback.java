/*
 * Kotlin one-argument callback that takes a Boolean flag. Only when the subscription check passes
 * and the flag is true does it hand the captured item list to the activity's showRecommendations.
 * It always returns Unit.
 */
package app.callbacks;

import app.subscription.SubscriptionChecker;
import face.yoga.exercise.massage.skincare.activity.AutumnWinterCoursesActivity;

import java.util.ArrayList;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

public final class AutumnCoursesCallback implements Function1 {
    public final AutumnWinterCoursesActivity activity;
    public final ArrayList items;
    public AutumnCoursesCallback(AutumnWinterCoursesActivity activity, ArrayList items) {
        this.activity=activity;this.items=items;
    }
    @Override
    public final Object invoke(Object any) { Boolean loading=(Boolean) any;
        AutumnWinterCoursesActivity.Companion companion = AutumnWinterCoursesActivity.Companion; AutumnWinterCoursesActivity self = activity;
        // The subscription check runs first, so a null flag is unboxed, and throws, only for a
        // subscribed user.
        if (SubscriptionChecker.isSubscribed(self) && loading) {
            self.showRecommendations(items);
        }
        return Unit.INSTANCE;
    }
}
