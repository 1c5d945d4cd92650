/*
 * Fills in each tab of the analysis report's TabLayout when TabLayoutMediator asks for it. For
 * each position it inflates a custom tab view and sets its title from the activity's tabTitleIds
 * entry. It then shrinks the text for some locales and finally hands the tab to the activity for
 * styling.
 */
package app.ui4;

import android.content.res.Resources;
import android.text.TextUtils;
import android.view.View;

import androidx.appcompat.widget.AppCompatTextView;

import app.text.TextFormatter;
import app.locale.LanguageManager;
import app.strings.StringCodec;
import app.text.StringUtils;

import com.google.android.material.tabs.TabLayout;
import com.google.android.material.tabs.TabLayoutMediator;

import face.yoga.exercise.massage.skincare.R;
import face.yoga.exercise.massage.skincare.activity.guide.impl.GuideAnalysisReportActivity;

public final class GuideAnalysisTabConfigurer implements TabLayoutMediator.TabConfigurationStrategy {
    public final GuideAnalysisReportActivity activity;

    public GuideAnalysisTabConfigurer(GuideAnalysisReportActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onConfigureTab(TabLayout.Tab tab, int i) {
        StringCodec.decode("", "");
        // The custom layout replaces the default tab content, so the title is written into its
        // tv_title view rather than through the tab's own text.
        tab.setCustomView(R.layout.vh_tab4);
        View customView = tab.getCustomView();
        if (customView != null) {
            AppCompatTextView appCompatTextView = (AppCompatTextView) customView.findViewById(R.id.tv_title);
            GuideAnalysisReportActivity guideAnalysisReportActivity = this.activity;
            if (appCompatTextView != null) {
                Resources resources;
                String string;
                String title;
                // The title is the string for tabTitleIds[i], with each newline turned into a
                // space and then passed through TextFormatter. i must be a valid index into that
                // array. A null activity, null resources or null string gives a null title.
                if (guideAnalysisReportActivity != null && (resources = guideAnalysisReportActivity.getResources()) != null
                        && (string = resources.getString(guideAnalysisReportActivity.tabTitleIds[i].intValue())) != null) {
                    title = TextFormatter.format(StringUtils.replace(string, "\n", " "));
                } else {
                    title = null;
                }
                appCompatTextView.setText(title);
            }
            // For the languages matched here, the title switches to the font_text_smaller
            // dimension, which getDimension returns already converted to pixels.
            if (LanguageManager.currentLocale.getLanguage().equals(StringCodec.decode("", "")) || LanguageManager.currentLocale.getLanguage().equals(StringCodec.decode("", "")) || LanguageManager.currentLocale.getLanguage().equals(StringCodec.decode("", ""))) {
                float dimension = guideAnalysisReportActivity.getResources().getDimension(R.dimen.font_text_smaller);
                if (appCompatTextView != null) {
                    appCompatTextView.setTextSize(0, dimension);
                }
                // Tighter padding applies only to the tab whose shown text equals report_18.
                // Because the text was newline-replaced and formatted first, a report_18 string
                // altered by that processing will not match.
                if (TextUtils.equals(appCompatTextView != null ? appCompatTextView.getText() : null, guideAnalysisReportActivity.getResources().getString(R.string.report_18))) {
                    int dimension2 = (int) guideAnalysisReportActivity.getResources().getDimension(R.dimen.tab_padding_vertical_min);
                    int dimension3 = (int) guideAnalysisReportActivity.getResources().getDimension(R.dimen.tab_padding_horizontal_min);
                    if (appCompatTextView != null) {
                        appCompatTextView.setPadding(dimension3, dimension2, dimension3, dimension2);
                    }
                }
            }
            // The boolean is true only for the tab at position 0.
            GuideAnalysisReportActivity.updateTabStyle(guideAnalysisReportActivity, tab, i == 0);
        }
    }
}
