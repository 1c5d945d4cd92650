package ui;

import android.view.View;

/** A click listener whose subclass says what a click on the view does. */
public abstract class ViewClickListener implements View.OnClickListener {

    public abstract void onViewClick(View view);

    @Override
    public final void onClick(View view) {
        onViewClick(view);
    }
}
