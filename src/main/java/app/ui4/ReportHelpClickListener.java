/*
 * Click listener built with a GuideAnalysisReportActivity; each click reads the activity class's
 * DEFAULT_POSITION constant.
 */
package app.ui4;

import android.view.View;

import face.yoga.exercise.massage.skincare.activity.guide.impl.GuideAnalysisReportActivity;

public final class ReportHelpClickListener implements View.OnClickListener {

    public final GuideAnalysisReportActivity activity;

    public ReportHelpClickListener(GuideAnalysisReportActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        // getClass() dereferences activity, so a null activity throws NullPointerException on
        // click.
        activity.getClass();
        int position = GuideAnalysisReportActivity.DEFAULT_POSITION;
    }
}
