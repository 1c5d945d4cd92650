/*
 * Throttled click handler whose click does nothing.
 */
package app.callbacks;

import android.view.View;

import app.core.ThrottledViewClick;

public final class NoOpClickAction extends ThrottledViewClick {
    @Override
    public final void onThrottledClick(View view) {
    }
}
