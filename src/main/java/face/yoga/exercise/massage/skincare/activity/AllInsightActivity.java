package face.yoga.exercise.massage.skincare.activity;

import androidx.fragment.app.BackStackRecord;
import androidx.fragment.app.FragmentManager;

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
        BackStackRecord transaction = new BackStackRecord(supportFragmentManager);
        NetUtils.decodeString("", "");
        transaction.d(2131362311, new RecommendationsFragment(), "", 1);
        transaction.h(true);
    }

    static {
        defaultTab = 0;
    }
}
