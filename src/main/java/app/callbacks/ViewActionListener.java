/*
 * Click listener that picks by index among four actions on a host cast to the type each action
 * needs. Index 0 moves a main activity to tab 4 with its scan nav text selected. Index 1 finishes
 * a date-selection activity. Index 2 clears a search box and switches the search screen's result
 * view. Any other index only casts the host.
 */
package app.callbacks;

import android.text.Editable;
import android.view.View;
import android.widget.EditText;

import com.google.android.ui.BaseExit3DActivity;

import face.yoga.exercise.massage.skincare.activity.MainActivity;
import face.yoga.exercise.massage.skincare.activity.SelectDateActivity;

import face.yoga.exercise.massage.skincare.activity.DisSearchV2Activity;

public final class ViewActionListener
        implements View.OnClickListener {
    // Selects which action this listener performs.
    public final int index;
    public final Object host;

    public ViewActionListener(Object host, int index) {
        this.index = index;
        this.host = host;
    }

    @Override
    public final void onClick(View view) {
        // Case 0 has no body and leaves the switch, reaching the tab code after it. Every other
        // case returns before that point.
        switch (this.index) {
            default: {
                // A host that is not a BaseExit3DActivity throws ClassCastException here.
                int defaultValue = BaseExit3DActivity.defaultValue;
                ((BaseExit3DActivity)this.host).getClass();
                return;
            }
            case 2: {
                DisSearchV2Activity searchHost = (DisSearchV2Activity)this.host;
                EditText searchInput = searchHost.searchInput;
                if (searchInput != null) {
                    Editable editable = searchInput.getText();
                    // Clearing the Editable in place empties the field without replacing its
                    // content object.
                    if (editable != null) {
                        editable.clear();
                    }
                    // Runs whenever the input view exists, even if its text was null.
                    searchHost.switchResultView(true);
                    return;
                }
                return;
            }
            case 1: {
                SelectDateActivity.Companion companion = SelectDateActivity.Companion;
                ((SelectDateActivity)this.host).finish();
                return;
            }
            case 0: 
        }
        MainActivity.MainLauncher launcher = MainActivity.launcher;
        MainActivity mainActivity = (MainActivity)this.host;
        // A false result leaves the tab and all nav texts as they were.
        if (!mainActivity.switchTab(4)) {
            return;
        }
        mainActivity.setTab(4, true);
        // Scan ends up as the only selected one of the four texts updated here, and null views are
        // skipped.
        View navText = mainActivity.homeNavText;
        if (navText != null) {
            navText.setSelected(false);
        }
        if ((navText = mainActivity.diaryNavText) != null) {
            navText.setSelected(false);
        }
        if ((navText = mainActivity.scanNavText) != null) {
            navText.setSelected(true);
        }
        if ((navText = mainActivity.toolsNavText) != null) {
            navText.setSelected(false);
        }
    }
}
