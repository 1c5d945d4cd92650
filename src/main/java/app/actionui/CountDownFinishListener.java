/*
 * Countdown finish listener that starts the ReadyFragment's action when the count runs out.
 */
package app.actionui;

import com.google.android.ui.CountDownView;

public final class CountDownFinishListener implements CountDownView.FinishListener {
    public final ReadyFragment fragment;

    public CountDownFinishListener(ReadyFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onFinish() {
        fragment.startAction();
    }
}
