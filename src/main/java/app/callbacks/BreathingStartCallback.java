/*
 * Kotlin callback that opens the breathing exercise screen for the course activity's current
 * BreathingVo and courseIndex. It does so only when given true and the user is subscribed. False,
 * no subscription or a null breathingVo does nothing, and every call returns Unit.
 */
package app.callbacks;

import face.yoga.exercise.massage.skincare.activity.BreathingActionActivity;
import face.yoga.exercise.massage.skincare.activity.BreathingCourseActivity;
import app.subscription.SubscriptionChecker;
import app.model2.BreathingVo;
import kotlin.Unit;
import kotlin.jvm.functions.Function1;

public final class BreathingStartCallback implements Function1
{
    public final BreathingCourseActivity activity;

    public BreathingStartCallback(BreathingCourseActivity activity)
    {
        this.activity = activity;
    }

    @Override
    public final Object invoke(Object obj)
    {
        // The argument must be a non-null Boolean, because unboxing null in the test below throws
        // NullPointerException.
        Boolean finished = (Boolean) obj;
        if (finished)
        {
            BreathingCourseActivity activity = this.activity;
            if (SubscriptionChecker.isSubscribed(activity))
            {
                BreathingVo vo = activity.breathingVo;
                if (vo != null)
                {
                    BreathingActionActivity.Launcher.start(activity, vo, activity.courseIndex);
                }
            }
        }
        return Unit.INSTANCE;
    }
}
