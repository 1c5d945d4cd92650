/*
 * Keeps the add-diary dialog's header, visible section and selectedTab counter in step with the
 * pager. Selecting page 1 switches to the congratulations view and selecting page 0 switches back
 * to the add-diary view, and each switch logs an event. AddDiaryCloseAction reads the same counter
 * to decide whether to advance or close.
 */
package app.dialog;

import android.view.View;
import android.widget.TextView;

import androidx.viewpager2.widget.ViewPager2;

import app.core.EventLogger;
import app.strings.NetUtils;
import face.yoga.exercise.massage.skincare.R;
import face.yoga.exercise.massage.skincare.dialog.AddDiaryDialog;

public final class AddDiaryPageChangeListener extends ViewPager2.OnPageChangeCallback {
    public final AddDiaryDialog dialog;

    public AddDiaryPageChangeListener(AddDiaryDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public final void onPageSelected(int position) {
        AddDiaryDialog d = dialog;
        // Pages other than 0 and 1 change nothing.
        if (position != 0) {
            if (position == 1) {
                // The counter moves by one per selection rather than being set, so from 0 a move
                // to page 1 gives 1 and a move back to page 0 gives 0 again.
                d.selectedTab++;
                // Each view may be null, so each is checked before it is hidden or shown.
                View mainPage = d.sheetContent;
                if (mainPage != null) {
                    mainPage.setVisibility(View.GONE);
                }
                View progressPage = d.footerView;
                if (progressPage != null) {
                    progressPage.setVisibility(View.VISIBLE);
                }
                TextView header = d.headerText;
                if (header != null) {
                    header.setText(R.string.congratulations);
                }
                EventLogger.logEvent(d.getContext(),
                                            NetUtils.decodeString("", ""),
                                            NetUtils.decodeString("", ""));
            }
        } else {
            // Mirror of the page-1 branch: the sheet content is shown, the footer hidden and the
            // header reset to the add-diary title.
            d.selectedTab--;
            View mainPage = d.sheetContent;
            if (mainPage != null) {
                mainPage.setVisibility(View.VISIBLE);
            }
            View progressPage = d.footerView;
            if (progressPage != null) {
                progressPage.setVisibility(View.GONE);
            }
            TextView header = d.headerText;
            if (header != null) {
                header.setText(R.string.add_diary);
            }
            EventLogger.logEvent(d.getContext(),
                                            NetUtils.decodeString("", ""),
                                            NetUtils.decodeString("", ""));
        }
    }
}
