/*
 * Close-button handler for DisSearchV2Activity. It collapses the search view and reports the
 * search-quit event along with the keyword.
 */
package app.callbacks;

import android.view.View;

import androidx.appcompat.widget.SearchView;

import face.yoga.exercise.massage.skincare.activity.DisSearchV2Activity;
import app.explore2.ErrorReporter;

public final class SearchCloseClickListener implements View.OnClickListener {
    public final DisSearchV2Activity activity;

    public SearchCloseClickListener(DisSearchV2Activity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View view) {
        DisSearchV2Activity activity = this.activity;
        // Read first, so the report carries the keyword the activity holds at the moment of the
        // click. A search view that has not been bound is skipped.
        String keyword = activity.keyword;
        SearchView searchView = activity.searchView;
        if (searchView != null) {
            searchView.setIconified(true);
        }
        ErrorReporter.report("explore_search_page_search_quit", keyword);
    }
}
