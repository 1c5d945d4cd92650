/*
 * Click handler for a workout card that picks a course screen by the workout's id and starts it
 * with the holder's Activity and the card's WorkoutListData. Both launchers are given the same
 * data object.
 */
package app.cosmetics.list;

import android.app.Activity;
import android.view.View;

import app.core.ThrottledViewClick;
import app.log2.ExerciseLists;

import com.google.gson.avo.module.WorkoutListData;

import face.yoga.exercise.massage.skincare.activity.SkinCareCoursesActivity;
import face.yoga.exercise.massage.skincare.activity.SummerCoursesActivity;

/**
 * Opens the course activity that matches the workout's identifier.
 */
public final class CourseOpenClickListener extends ThrottledViewClick {
    public final WorkoutListData data;
    public final HotPagerAdapter.HotViewHolder holder;

    public CourseOpenClickListener(HotPagerAdapter.HotViewHolder holder, WorkoutListData data) {
        this.holder = holder;
        this.data = data;
    }

    @Override
    public void onThrottledClick(View v) {
        var context = holder.getContext();
        // Both launchers need an Activity, so if the holder's context is any other kind of Context
        // the click does nothing.
        if (context instanceof Activity) {
            long id = data.id;
            // Only the id equal to ExerciseLists.routineIdD opens SummerCoursesActivity; every
            // other id goes to SkinCareCoursesActivity.
            if (id == ExerciseLists.routineIdD) {
                SummerCoursesActivity.Launcher.INSTANCE.start((Activity) context, data);
            } else {
                SkinCareCoursesActivity.Companion.start((Activity) context, data);
            }
        }
    }
}
