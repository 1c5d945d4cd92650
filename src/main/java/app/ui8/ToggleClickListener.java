/*
 * Dispatches a throttled click by a kind code fixed at construction. Kind 0 starts sync on a
 * settings screen when the user is logged in, and otherwise shows its login dialog. Kind 1 selects
 * item 2 on an onboarding screen. Any other kind shows page 2 of a scan intro screen.
 */
package app.ui8;

import android.view.View;

import app.core.AppUtils2;
import app.core.ThrottledViewClick;
import app.plan.ui.ScanIntroFragment;
import app.plan.ui.OnboardingFragment;

public final class ToggleClickListener extends ThrottledViewClick {
    public final int kind;
    /**
     * Must be the fragment type that the chosen branch casts to, or a ClassCastException follows.
     */
    public final base.BaseFragment target;

    public ToggleClickListener(base.BaseFragment baseFragment, int i) {
        this.kind = i;
        this.target = baseFragment;
    }

    @Override // app.core.ThrottledViewClick
    public final void onThrottledClick(View view) {
        switch (this.kind) {
            case 0:
                if (AppUtils2.isLoggedIn()) {
                    ((SettingsFragment) this.target).startSync();
                    return;
                } else {
                    SettingsFragment.showLoginDialog((SettingsFragment) this.target);
                    return;
                }
            case 1:
                ((OnboardingFragment) this.target).selectItem(2);
                return;
            default:
                ((ScanIntroFragment) this.target).showPage(2);
                return;
        }
    }
}
