/*
 * Click listener whose onThrottledClick, reached through the ThrottledViewClick base, runs the
 * stored ActionTask and ignores the clicked view.
 */
package app.cosmetics.list;

import android.view.View;

import app.calendar.ActionTask;
import app.core.ThrottledViewClick;

/**
 * Runs the given action on click.
 */
public final class ActionClickListener extends ThrottledViewClick {
    public final ActionTask action;

    public ActionClickListener(ActionTask action) {
        this.action = action;
    }

    @Override
    public void onThrottledClick(View v) {
        action.invoke();
    }
}
