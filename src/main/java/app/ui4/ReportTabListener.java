package app.ui4;

import com.google.android.material.tabs.TabLayout;

import face.yoga.exercise.massage.skincare.activity.guide.impl.GuideAnalysisReportActivity;

public final class ReportTabListener implements TabLayout.d_2 {

    public final GuideAnalysisReportActivity activity;

    public ReportTabListener(GuideAnalysisReportActivity activity) {
        this.activity = activity;
    }

    @Override
    public void a(TabLayout.g_2 tab) {
    }

    @Override
    public void b(TabLayout.g_2 tab) {
        if (tab != null) {
            GuideAnalysisReportActivity.updateTabStyle(activity, tab, true);
        }
    }

    @Override
    public void c(TabLayout.g_2 tab) {
        if (tab != null) {
            GuideAnalysisReportActivity.updateTabStyle(activity, tab, false);
        }
    }
}
