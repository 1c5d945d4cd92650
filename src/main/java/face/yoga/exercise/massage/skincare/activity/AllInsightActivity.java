/*
 * Screen that, when its views are set up, places a new RecommendationsFragment into a fixed
 * container through one fragment transaction.
 */
package face.yoga.exercise.massage.skincare.activity;

import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import base.BaseActivity;
import app.ui8.RecommendationsFragment;
import app.strings.NetUtils;

public final class AllInsightActivity extends BaseActivity {
    public static final int defaultTab;

    public AllInsightActivity() {
    }

    @Override
    public final int getLayoutId() {
        return 2131558473;
    }

    @Override
    public final void initViews() {
        FragmentManager supportFragmentManager = getSupportFragmentManager();
        FragmentTransaction transaction = supportFragmentManager.beginTransaction();
        NetUtils.decodeString("", "");
        transaction.add(2131362311, new RecommendationsFragment(), "");
        // Commits even if the activity state was already saved, at the cost that this add can be
        // lost if the activity is later restored.
        transaction.commitAllowingStateLoss();
    }

    static {
        defaultTab = 0;
    }
}
