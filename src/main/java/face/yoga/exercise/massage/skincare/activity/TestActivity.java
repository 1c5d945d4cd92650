/*
 * Hosts a ContentFragment in the fl_content container, reusing a fragment already registered under
 * the decoded tag when the fragment manager has one.
 */
package face.yoga.exercise.massage.skincare.activity;

import android.os.Bundle;

import androidx.fragment.app.Fragment;

import base.BaseActivity;

import face.yoga.exercise.massage.skincare.R;

import fragments.ContentFragment;

import app.strings.StringDecoder;

public final class TestActivity extends BaseActivity {
    @Override
    public final int getLayoutId() {
        return R.layout.activity_test;
    }

    @Override
    public final void initViews() {
        Fragment fragment;
        if ((fragment = getSupportFragmentManager().findFragmentByTag(StringDecoder.decode("", ""))) == null) {
            fragment = new ContentFragment();
        }
        // Arguments are set to an empty Bundle on every call, including for a reused fragment, so
        // any earlier arguments are dropped.
        fragment.setArguments(new Bundle());
        androidx.fragment.app.FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        // replace removes whatever else is in fl_content, and the same tag lets the next lookup
        // find this fragment.
        transaction.replace(R.id.fl_content, fragment, StringDecoder.decode("", ""));
        transaction.commit();
    }
}
