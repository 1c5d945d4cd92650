/*
 * Throttled click handler whose click has no effect.
 */
package app.callbacks;

import app.core.ThrottledViewClick;

public final class NoOpClickListener extends ThrottledViewClick {

    @Override public final void onThrottledClick(android.view.View p0) { }
}
