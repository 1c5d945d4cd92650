/*
 * Visibility callback shared by two fragments and chosen by kind; it acts only when the Boolean
 * argument is true. Kind 0 reloads a WeekFragment, and any other kind reschedules a
 * SettingsFragment's hideStatusRunnable.
 */
package app.ui8;

import android.os.Handler;

import app.callbacks.BackgroundTaskRunner;
import base.BaseFragment;

public final class VisibilityChangeAction implements kotlin.jvm.functions.Function1 {
    public final int kind;
    public final BaseFragment owner;

    public VisibilityChangeAction(BaseFragment baseFragment, int i) {
        this.kind = i;
        this.owner = baseFragment;
    }

    @Override
    public final Object invoke(Object obj) {
        BaseFragment baseFragment = this.owner;
        switch (this.kind) {
            case 0:
                boolean booleanValue = ((Boolean) obj).booleanValue();
                int defaultIndex = WeekFragment.DEFAULT_INDEX;
                if (booleanValue) {
                    WeekFragment weekFragment = (WeekFragment) baseFragment;
                    // Loads only while the fragment is added, not being removed and not detached,
                    // and then refreshes the recycler mode.
                    if (weekFragment.isAdded() && !weekFragment.isRemoving() && !weekFragment.isDetached()) {
                        weekFragment.loadDataAsync();
                        weekFragment.refreshRecyclerMode();
                    }
                }
                return kotlin.Unit.INSTANCE;
            default:
                if (((Boolean) obj).booleanValue()) {
                    SettingsFragment settingsFragment = (SettingsFragment) baseFragment;
                    Handler handler = settingsFragment.mainHandler;
                    BackgroundTaskRunner backgroundTaskRunner = settingsFragment.hideStatusRunnable;
                    // Removing the pending runnable first restarts the countdown. Repeated true
                    // values therefore push the run to 2000 ms after the last one, and the runs do
                    // not stack.
                    handler.removeCallbacks(backgroundTaskRunner);
                    settingsFragment.mainHandler.postDelayed(backgroundTaskRunner, 2000L);
                }
                return kotlin.Unit.INSTANCE;
        }
    }
}
