/*
 * Adapts a plain View.OnClickListener to ThrottledViewClick: each click the base class passes to
 * onThrottledClick is forwarded unchanged.
 */
package app.insight;

import app.core.ThrottledViewClick;

import android.view.View;

public final class ButtonClickHandler extends ThrottledViewClick {
    public final View.OnClickListener listener;

    public ButtonClickHandler( View.OnClickListener listener) {
        this.listener = listener;
    }

    @Override
    public final void onThrottledClick(View view) {
        this.listener.onClick(view);
    }
}
