/*
 * One click listener that picks by index among three actions on its host activity. Index 0 moves a
 * main activity to tab 3 and makes the diary item its only selected bottom-nav text. Index 1 moves
 * a date pager one page back. Any other index logs a quit-choice event on a 3D exit screen and
 * finishes it with a false result.
 */
package app.callbacks;

import android.view.View;

import androidx.viewpager.widget.ViewPager;

import app.core.EventLogger;

import com.google.android.ui.BaseExit3DActivity;

import androidx.appcompat.app.AppCompatActivity;

import face.yoga.exercise.massage.skincare.activity.MainActivity;
import face.yoga.exercise.massage.skincare.activity.SelectDateActivity;

public final class MultiClickListener
        implements View.OnClickListener {
    // Selects which action this listener performs.
    public final int index;
    public final AppCompatActivity host;

    public MultiClickListener(AppCompatActivity activityHolder, int index) {
        this.index = index;
        this.host = activityHolder;
    }

    @Override
    public final void onClick(View view) {
        // Case 0 has no body and leaves the switch, reaching the tab code after it. Every other
        // case returns before that point.
        switch (this.index) {
            default: {
                int defaultValue = BaseExit3DActivity.defaultValue;
                BaseExit3DActivity baseExit3DActivity = (BaseExit3DActivity)this.host;
                // The event value comes from buildResultKey(0), which is logged before the screen
                // finishes.
                EventLogger.logEvent(baseExit3DActivity, "exe_quit_click_choice", baseExit3DActivity.buildResultKey(0));
                baseExit3DActivity.finishWithResult(false);
                return;
            }
            case 1: {
                SelectDateActivity selectDateActivity = (SelectDateActivity)this.host;
                int page = selectDateActivity.getCurrentPosition();
                ViewPager datePager = selectDateActivity.getDatePager();
                if (datePager != null) {
                    // At position 4 this selects page 3. At position 0 it passes -1, which
                    // ViewPager clamps to 0, so the pager stays put.
                    datePager.setCurrentItem(page - 1);
                    return;
                }
                return;
            }
            case 0: 
        }
        MainActivity.MainLauncher launcher = MainActivity.launcher;
        MainActivity mainActivity = (MainActivity)this.host;
        // switchTab decides whether tab 3 may be shown. A false result leaves the tab and all nav
        // texts unchanged.
        if (!mainActivity.switchTab(3)) {
            return;
        }
        mainActivity.setTab(3, true);
        // Diary ends up as the only selected text, and any nav view that is null is skipped.
        View navText = mainActivity.homeNavText;
        if (navText != null) {
            navText.setSelected(false);
        }
        if ((navText = mainActivity.diaryNavText) != null) {
            navText.setSelected(true);
        }
        if ((navText = mainActivity.scanNavText) != null) {
            navText.setSelected(false);
        }
        if ((navText = mainActivity.toolsNavText) != null) {
            navText.setSelected(false);
        }
        if ((navText = mainActivity.profileNavText) != null) {
            navText.setSelected(false);
        }
    }
}
