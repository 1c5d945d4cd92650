/*
 * Adapts a plain View.OnClickListener to ThrottledViewClick: each click the base class delivers to
 * onThrottledClick goes straight to the wrapped listener.
 */
package app.insight;

import app.core.ThrottledViewClick;

import android.view.View;

public final class CardClickHandler extends ThrottledViewClick {
    public final View.OnClickListener listener;

    public CardClickHandler( View.OnClickListener listener) {
        super();
        this.listener = listener;
    }

    @Override
    public final void onThrottledClick(View view) {
        this.listener.onClick(view);
    }
}
