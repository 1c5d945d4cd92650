/*
 * Kotlin Function1 with two modes chosen by kind. Kind 0 takes an Integer position, finds the
 * WorkoutPick at that position in a WorkoutListAdapter's items, and logs an event for its workout
 * list, its single workout, or both, with a "4_" prefix. Any other kind takes a Boolean; when it
 * is true, the DetailFragment target has a context and the user is a pro user, the host activity
 * is finished. Both modes return Unit.
 */
package app.callbacks;

import android.app.Activity;

import app.iap.discount.DetailFragment;
import app.strings.NetUtils;
import app.workout.ui.WorkoutListAdapter;
import app.subscription.SubscriptionChecker;
import app.audio2.AudioFileUtil;
import app.context.AppContextHolder;
import app.core.EventLogger;
import workout.WorkoutPick;

public final class FragmentDismissFunction implements kotlin.jvm.functions.Function1 {
    public final int kind;
    public final Object target;

    public FragmentDismissFunction(Object dialogFragment, int kind) {
        this.kind = kind;
        this.target = dialogFragment;
    }

    @Override
    public final Object invoke(Object obj) {
        switch(kind) {
            case 0:
                Integer position = (Integer)obj;
                WorkoutListAdapter adapter = (WorkoutListAdapter)(this.target);
                // A null pick from getOrNull ends the call with Unit and logs no event.
                WorkoutPick pick = collections.CollectionUtils.getOrNull(position, adapter.items);
                kotlin.Unit result;
                if (pick == null) {
                    result = kotlin.Unit.INSTANCE;
                } else {
                    if (pick.hasWorkoutList()) {
                        // The two checks are independent, so one pick can log twice. For example,
                        // a list with id 12 logs 4_12, and a single workout with id 7 in the same
                        // pick then adds 4_7.
                        EventLogger.logEvent(AppContextHolder.getContext(), NetUtils.decodeString("", ""), "4_" + pick.workoutList.id);
                    }

                    if (pick.hasSingleWorkout()) {
                        EventLogger.logEvent(AppContextHolder.getContext(), NetUtils.decodeString("", ""), "4_" + pick.singleWorkout.getId());
                    }

                    result = kotlin.Unit.INSTANCE;
                }
                return result;
            default:
                // Unboxing throws NullPointerException on a null argument, and the cast fails on a
                // non-Boolean.
                boolean flag = ((Boolean)obj).booleanValue();
                int defaultType = DetailFragment.DEFAULT_TYPE;
                if (flag) {
                    DetailFragment detailFragment = (DetailFragment)(this.target);
                    // When isFragmentAlive returns true nothing happens; only the false case goes
                    // on to the context and pro-user checks.
                    if (AudioFileUtil.isFragmentAlive(detailFragment, true)){

                    } else if (detailFragment.getContext() != null) {
                        // The activity is finished only for a pro user, and only if the fragment
                        // still has an activity.
                        if (SubscriptionChecker.isProUser(detailFragment.getContext())) {
                            Activity activity = detailFragment.getActivity();
                            if (activity != null) {
                                activity.finish();
                            }
                        }
                    }
                }

                return kotlin.Unit.INSTANCE;
        }
    }
}
