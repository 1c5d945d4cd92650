package com.google.android.ui;

import java.util.List;

import workout.ResultBundle;

/** Shows the loaded sections on the search screen, and the results of a query typed meanwhile. */
public final class ResultCallback {
    public final DisSearchActivity activity;

    public ResultCallback(DisSearchActivity activity) {
        this.activity = activity;
    }

    public void onLoaded(List<ResultBundle> sections) {
        if (activity.isFinishing() || activity.historyAdapter == null) {
            return;
        }
        activity.historyAdapter.sections.clear();
        activity.historyAdapter.sections.addAll(sections);
        activity.historyAdapter.notifyDataSetChanged();
        if (activity.searchText != null && !activity.searchText.isEmpty()) {
            DisSearchActivity.onQueryChanged(activity, activity.searchText);
        }
    }
}
