/*
 * Builds three PlanItem lists from six workout lists fetched by id, two source lists per group in
 * a fixed order, and writes them into the holder's firstItems, secondItems and thirdItems. The
 * groups are built in sequence through one scratch list that is cleared after each copy. A missing
 * list, or a list whose workoutDataList is null, adds no items, so a group can end up empty. It
 * returns Unit so it can be passed where a Kotlin Function0 is expected.
 */
package app.adapters;

import android.content.Context;

import app.explore.ExploreData;
import kotlin.jvm.functions.Function0;
import app.model2.PlanItem;
import kotlin.Unit;

import com.google.gson.avo.module.WorkoutData;
import com.google.gson.avo.module.WorkoutListData;

import java.util.ArrayList;

public final class LoadWorkoutListsTask implements Function0<Object> {
    /**
     * Holder whose three item lists are overwritten on each invoke.
     */
    public final TrainingPlanDelegate.TrainingViewHolder callback;

    /**
     * The context argument is neither stored nor used.
     */
    public LoadWorkoutListsTask(Context context, TrainingPlanDelegate.TrainingViewHolder callback) {
        this.callback = callback;
    }

    @Override
    public Object invoke() {
        // One scratch list serves all three groups. addAll copies its elements into the holder's
        // lists, so clearing it afterwards leaves those lists intact.
        ArrayList<PlanItem> items = new ArrayList<>();
        WorkoutListData data = ExploreData.getWorkoutList(574L);
        if (data != null && data.workoutDataList != null) {
            for (WorkoutData workout : data.workoutDataList) {
                // Each PlanItem takes one workout's cover image, name and icon background color,
                // in source order.
                items.add(new PlanItem(workout.getCoverImage(), workout.getName(), workout.getIconbgColor()));
            }
        }
        WorkoutListData data2 = ExploreData.getWorkoutList(572L);
        if (data2 != null && data2.workoutDataList != null) {
            for (WorkoutData workout : data2.workoutDataList) {
                items.add(new PlanItem(workout.getCoverImage(), workout.getName(), workout.getIconbgColor()));
            }
        }
        // Clear followed by addAll replaces the contents of the holder's existing list object, so
        // any other reference to that same list also sees the new items.
        callback.firstItems.clear();
        callback.firstItems.addAll(items);

        // Without this clear, the first group's items would also appear in the second group.
        items.clear();
        WorkoutListData data3 = ExploreData.getWorkoutList(575L);
        if (data3 != null && data3.workoutDataList != null) {
            for (WorkoutData workout : data3.workoutDataList) {
                items.add(new PlanItem(workout.getCoverImage(), workout.getName(), workout.getIconbgColor()));
            }
        }
        WorkoutListData data4 = ExploreData.getWorkoutList(573L);
        if (data4 != null && data4.workoutDataList != null) {
            for (WorkoutData workout : data4.workoutDataList) {
                items.add(new PlanItem(workout.getCoverImage(), workout.getName(), workout.getIconbgColor()));
            }
        }
        callback.secondItems.clear();
        callback.secondItems.addAll(items);

        // Cleared again so the third group holds only the last two fetched lists.
        items.clear();
        WorkoutListData data5 = ExploreData.getWorkoutList(570L);
        if (data5 != null && data5.workoutDataList != null) {
            for (WorkoutData workout : data5.workoutDataList) {
                items.add(new PlanItem(workout.getCoverImage(), workout.getName(), workout.getIconbgColor()));
            }
        }
        WorkoutListData data6 = ExploreData.getWorkoutList(571L);
        if (data6 != null && data6.workoutDataList != null) {
            for (WorkoutData workout : data6.workoutDataList) {
                items.add(new PlanItem(workout.getCoverImage(), workout.getName(), workout.getIconbgColor()));
            }
        }
        callback.thirdItems.clear();
        callback.thirdItems.addAll(items);
        return Unit.INSTANCE;
    }
}
