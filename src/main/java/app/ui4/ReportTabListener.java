/*
 * Forwards TabLayout selection changes on a GuideAnalysisReportActivity to its static
 * updateTabStyle. It passes true for the newly selected tab and false for the tab being left.
 * Reselection leaves the styling unchanged, and null tabs are ignored.
 */
package app.ui4;

import com.google.android.material.tabs.TabLayout;

import face.yoga.exercise.massage.skincare.activity.guide.impl.GuideAnalysisReportActivity;

public final class ReportTabListener implements TabLayout.OnTabSelectedListener {

    public final GuideAnalysisReportActivity activity;

    public ReportTabListener(GuideAnalysisReportActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onTabReselected(TabLayout.Tab tab) {
    }

    @Override
    public void onTabSelected(TabLayout.Tab tab) {
        if (tab != null) {
            GuideAnalysisReportActivity.updateTabStyle(activity, tab, true);
        }
    }

    @Override
    public void onTabUnselected(TabLayout.Tab tab) {
        if (tab != null) {
            GuideAnalysisReportActivity.updateTabStyle(activity, tab, false);
        }
    }
}
