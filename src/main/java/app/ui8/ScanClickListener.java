/*
 * On a throttled click, logs an event and starts the cosmetic scan screen with argument 2. Both
 * happen only while the main tab fragment has an activity.
 */
package app.ui8;

import android.view.View;

import androidx.fragment.app.FragmentActivity;

import app.core.EventLogger;
import app.core.ThrottledViewClick;
import app.strings.NetUtils;
import face.yoga.exercise.massage.skincare.activity.ScanCosmeticActivity;

public final class ScanClickListener extends ThrottledViewClick {
    public final MainTabFragment owner;

    public ScanClickListener(MainTabFragment mainTabFragment) {
        this.owner = mainTabFragment;
    }

    @Override // app.core.ThrottledViewClick
    public final void onThrottledClick(View view) {
        MainTabFragment mainTabFragment = this.owner;
        FragmentActivity activity = mainTabFragment.getActivity();
        if (activity != null) {
            // requireContext throws when the fragment is detached, but the activity check above
            // excludes that case.
            EventLogger.logEvent(mainTabFragment.requireContext(), NetUtils.decodeString("", ""), "");
            ScanCosmeticActivity.Launcher.getClass();
            ScanCosmeticActivity.Launcher.start(activity, 2);
        }
    }
}
