/*
 * Screen that shows UnlockPromoFragment in the lock-promo container. initViews reuses a fragment
 * found by tag or creates one, then makes the container visible. It gives the fragment a bundle
 * holding 30 and -1 under two keys, then swaps it into the container in one transaction committed
 * with state loss allowed.
 */
package face.yoga.exercise.massage.skincare.activity;

import android.os.Bundle;
import android.view.View;

import androidx.fragment.app.FragmentTransaction;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

import base.BaseActivity;
import face.yoga.exercise.massage.skincare.R;
import app.strings.NetUtils;
import app.anim.UnlockPromoFragment;

public final class UnLockUserActivity extends BaseActivity {
    public View lockContainer;

    public UnLockUserActivity() {
    }

    @Override
    public final boolean isNotActionInfoPage() {
        return false;
    }

    @Override
    public final int getLayoutId() {
        return 2131558510;
    }

    @Override
    public final void initViews() {
        this.lockContainer = findViewById(R.id.frame_lock_promo);
        Fragment fragment = getSupportFragmentManager().findFragmentByTag(NetUtils.decodeString("", ""));
        if (fragment == null) {
            fragment = new UnlockPromoFragment();
        }
        View lockPromoView = this.lockContainer;
        if (lockPromoView != null) {
            // The container is shown whether the fragment is new or reused.
            lockPromoView.setVisibility(View.VISIBLE);
        }
        Bundle bundle = new Bundle();
        bundle.putInt(NetUtils.decodeString("", ""), 30);
        bundle.putInt(NetUtils.decodeString("", ""), -1);
        // Arguments are set again on every call, so a reused fragment gets the same two values as
        // a new one.
        fragment.setArguments(bundle);
        FragmentManager supportFragmentManager = getSupportFragmentManager();
        FragmentTransaction transaction = supportFragmentManager.beginTransaction();
        NetUtils.decodeString("", "");
        // replace removes whatever fragments sit in that container before adding this one, so
        // repeated calls leave a single fragment there.
        transaction.replace(R.id.frame_lock_promo, fragment, NetUtils.decodeString("", ""));
        transaction.commitAllowingStateLoss();
    }
}
