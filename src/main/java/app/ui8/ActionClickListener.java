/*
 * Dispatches a throttled click to one of three fragments, chosen by a kind code fixed at
 * construction. Kind 0 opens feedback from a settings screen and logs an event. Kind 1 selects
 * item 1 on an onboarding screen. Any other kind shows page 1 of a scan intro screen.
 */
package app.ui8;

import android.view.View;

import androidx.fragment.app.FragmentActivity;

import app.core.EventLogger;
import app.core.FeedbackHelper;
import app.core.ThrottledViewClick;
import app.plan.ui.ScanIntroFragment;
import app.plan.ui.OnboardingFragment;
import app.strings.NetUtils;
import base.BaseFragment;

public final class ActionClickListener extends ThrottledViewClick {
    /**
     * Selects the branch in onThrottledClick. The target must be the fragment type that branch
     * casts to, or a ClassCastException follows.
     */
    public final int kind;
    public final BaseFragment target;

    public ActionClickListener(BaseFragment baseFragment, int i) {
        this.kind = i;
        this.target = baseFragment;
    }

    @Override // app.core.ThrottledViewClick
    public final void onThrottledClick(View view) {
        switch (this.kind) {
            case 0:
                SettingsFragment settingsFragment = (SettingsFragment) this.target;
                FragmentActivity activity = settingsFragment.getActivity();
                if (activity != null) {
                    FeedbackHelper.launcher.getClass();
                    FeedbackHelper.FeedbackLauncher.openFeedback(activity, 3);
                }
                EventLogger.logEvent(settingsFragment.getContext(), NetUtils.decodeString("", ""), "");
                return;
            case 1:
                ((OnboardingFragment) this.target).selectItem(1);
                return;
            default:
                ((ScanIntroFragment) this.target).showPage(1);
                return;
        }
    }
}
