/*
 * Handles a click on a search result row by passing the result's item to the config adapter's
 * clickWorkout or clickWorkoutList, depending on its runtime type, and logging an event with the
 * item's id. When the adapter has a non-empty lastQuery, it also logs the query joined to the
 * result title.
 */
package com.google.android.ui;

import android.view.View;

import app.explore2.ErrorReporter;

import com.google.gson.avo.module.DisSearchConfigAdapter;
import com.google.gson.avo.module.WorkoutData;
import com.google.gson.avo.module.WorkoutListData;

public final class SearchResultClickListener implements View.OnClickListener {
    public final DisSearchActivity.SearchResultAdapter adapter;
    public final DisSearchConfigAdapter.SearchResultVo result;

    public SearchResultClickListener(DisSearchActivity.SearchResultAdapter adapter, DisSearchConfigAdapter.SearchResultVo searchResultVo) {
        this.adapter = adapter;
        this.result = searchResultVo;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        // With no config adapter on the adapter, the click does nothing, including no logging.
        if (this.adapter.configAdapter == null) {
            return;
        }
        Object obj = this.result.item;
        if (obj instanceof WorkoutData) {
            WorkoutData workoutData = (WorkoutData) obj;
            if (workoutData != null) {
                ErrorReporter.logEvent("explore_search_result_workout_click", "" + workoutData.getId());
                this.adapter.configAdapter.clickWorkout(view.getContext(), workoutData);
            }
        } else if (obj instanceof WorkoutListData) {
            WorkoutListData workoutListData = (WorkoutListData) obj;
            if (workoutListData != null) {
                ErrorReporter.logEvent("explore_search_result_workout_list_click", "" + workoutListData.id);
                this.adapter.configAdapter.clickWorkoutList(view.getContext(), workoutListData);
            }
        }
        // Runs whatever the item's type. For example, lastQuery "yoga" and the title "Morning
        // Yoga" log "yoga_Morning Yoga".
        if (!this.adapter.lastQuery.isEmpty()) {
            ErrorReporter.logEvent("explore_search_page_hint_click", this.adapter.lastQuery + "_" + this.result.titleString.toString());
        }
    }
}
