/*
 * Forwards a checkbox change on the debug sort screen to the view holder's sortTypeSelector,
 * pairing the new checked state with the id of the workout bound to that row.
 */
package app.callbacks;

import android.widget.CompoundButton;

import com.google.gson.avo.module.WorkoutData;

import face.yoga.exercise.massage.skincare.activity.DebugCoursesSortActivity;

/**
 * Passes a checkbox change together with the workout's id to the view holder's callback.
 */
public final class WorkoutCheckedListener implements CompoundButton.OnCheckedChangeListener {
    public final DebugCoursesSortActivity.SortAdapter.SortViewHolder callback;
    /**
     * Held as Object and cast to WorkoutData on each change; a value of another type throws
     * ClassCastException.
     */
    public final Object workout;

    public WorkoutCheckedListener(DebugCoursesSortActivity.SortAdapter.SortViewHolder callback, Object workout) {
        this.callback = callback;
        this.workout = workout;
    }

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        DebugCoursesSortActivity.SortAdapter.SortViewHolder a1 = this.callback;
        Boolean onCheckedChanged = isChecked;
        // Read when the change happens, not at construction, and passed as a Long with the boxed
        // checked state to the two-argument callback.
        Long id = ((WorkoutData) this.workout).getId();
        a1.sortTypeSelector.invoke(onCheckedChanged, id);
    }
}
