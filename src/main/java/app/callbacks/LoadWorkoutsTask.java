/*
 * Kotlin Function0 that refills a DebugCoursesActivity's items from its courseIds. Ids for which
 * ExploreData returns no workout are skipped, so items can end up shorter than courseIds. A null
 * courseIds leaves items empty before the UI refresh.
 */
package app.callbacks;

import com.google.gson.avo.module.WorkoutData;

import app.explore.ExploreData;
import face.yoga.exercise.massage.skincare.activity.DebugCoursesActivity;
import kotlin.Unit;
import kotlin.jvm.functions.Function0;

import java.util.ArrayList;
import java.util.Iterator;

public final class LoadWorkoutsTask implements Function0
{
    public final DebugCoursesActivity activity;

    public LoadWorkoutsTask(DebugCoursesActivity activity)
    {
        this.activity = activity;
    }

    // Reloads the workouts for the stored course ids, then refreshes the screen on the UI thread.
    @Override
    public final Object invoke()
    {
        DebugCoursesActivity activity = this.activity;
        activity.items
                .clear();
        // The ids are copied into a new list first, so the loop walks that copy rather than
        // courseIds, and null simply yields an empty loop.
        ArrayList list = new ArrayList(0);
        ArrayList arrayList = activity.courseIds;
        if (arrayList != null)
        {
            list.addAll(arrayList);
        }
        Iterator it = list.iterator();
        while (it.hasNext())
        {
            Number id = (Number) it.next();
            WorkoutData workout = ExploreData.getWorkoutData(id.longValue());
            if (workout != null)
            {
                activity.items
                        .add(workout);
            }
        }
        // Posted only after items is fully rebuilt, so the UI task sees the complete list.
        activity.runOnUiThread(new UiTask(activity, 0));
        return Unit.INSTANCE;
    }
}
