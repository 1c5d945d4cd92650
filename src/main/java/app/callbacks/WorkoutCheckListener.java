/*
 * Checkbox listener in the debug course-sort list that passes the new checked state and the id of
 * its WorkoutListData item to the view holder's sortTypeSelector.
 */
package app.callbacks;

import android.widget.CompoundButton;

import com.google.gson.avo.module.WorkoutListData;

import face.yoga.exercise.massage.skincare.activity.DebugCoursesSortActivity;

public final class WorkoutCheckListener implements CompoundButton.OnCheckedChangeListener {
    public final DebugCoursesSortActivity.SortAdapter.SortViewHolder listener;
    public final Object item;

    public WorkoutCheckListener(DebugCoursesSortActivity.SortAdapter.SortViewHolder sortViewHolder, Object obj) {
        this.listener = sortViewHolder;
        this.item = obj;
    }

    @Override
    public final void onCheckedChanged(CompoundButton compoundButton, boolean z) {
        DebugCoursesSortActivity.SortAdapter.SortViewHolder sortViewHolder = listener;
        Boolean valueOf = z;
        // item is stored as Object and must be a WorkoutListData for this cast; its id goes to the
        // selector as a Long.
        Long constantValue = ((WorkoutListData) item).id;
        sortViewHolder.sortTypeSelector.invoke(valueOf, constantValue);
    }
}
