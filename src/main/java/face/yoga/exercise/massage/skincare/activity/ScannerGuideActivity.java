/*
 * Screen that hosts OnboardingFragment in one container. initViews reuses a fragment already
 * registered under the tag or creates a new one, then adds or replaces it in a single transaction
 * committed with state loss allowed. The back key is ignored, and on destroy a boolean preference
 * is set to true.
 */
package face.yoga.exercise.massage.skincare.activity;

import androidx.fragment.app.FragmentTransaction;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

import base.BaseActivity;
import app.context.AppContextHolder;
import app.ui8.OnboardingFragment;
import app.log2.SettingsPrefs;
import app.strings.NetUtils;

public final class ScannerGuideActivity extends BaseActivity {

    public ScannerGuideActivity() {
    }

    @Override
    public final boolean isNotActionInfoPage() {
        return false;
    }

    @Override
    public final int getLayoutId() {
        return 2131558494;
    }

    @Override
    public final void initViews() {
        FragmentManager supportFragmentManager = getSupportFragmentManager();
        Fragment fragment = getSupportFragmentManager().findFragmentByTag(NetUtils.decodeString("", ""));
        if (fragment == null) {
            OnboardingFragment.companion.getClass();
            fragment = new OnboardingFragment();
        }
        FragmentTransaction transaction = supportFragmentManager.beginTransaction();
        NetUtils.decodeString("", "");
        // add is used for a fragment not yet in the manager; one that is already added goes
        // through replace instead.
        if (!fragment.isAdded()) {
            transaction.add(2131362832, fragment, NetUtils.decodeString("", ""));
        } else {
            transaction.replace(2131362832, fragment, NetUtils.decodeString("", ""));
        }
        transaction.commitAllowingStateLoss();
    }

    /**
     * Left empty, so a back press does nothing on this screen.
     */
    @Override
    public final void onBackPressed() {
    }

    @Override
    public final void onDestroy() {
        // Runs on every destroy, including recreation after a configuration change, and before
        // super.onDestroy.
        SettingsPrefs.putBooleanAndNotify(AppContextHolder.getContext(), NetUtils.decodeString("", ""), true);
        super.onDestroy();
    }
}
