/*
 * Countdown finish listener that ends the RestFragment's rest by calling skipRest when the count
 * runs out.
 */
package app.actionui;

import com.google.android.ui.CountDownView;

public final class CountDownTickListener implements CountDownView.FinishListener {
    public final RestFragment fragment;

    public CountDownTickListener(RestFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onFinish() {
        fragment.skipRest();
    }
}
