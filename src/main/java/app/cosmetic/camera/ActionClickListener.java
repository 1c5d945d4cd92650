/*
 * Handles a throttled click by branching on the action code fixed at construction, treating the
 * owning fragment as a different concrete type in each branch. The owner must match the action: a
 * CosmeticInputFragment for 0 and a SkinScoreFragment for any other value, or the cast throws
 * ClassCastException.
 */
package app.cosmetic.camera;

import android.view.View;

import androidx.fragment.app.FragmentActivity;

import app.core.ThrottledViewClick;
import app.plan.ui.SkinScoreFragment;

import base.BaseFragment;

import face.yoga.exercise.massage.skincare.activity.CosmeticInputActivity;
import face.yoga.exercise.massage.skincare.activity.ScanCosmeticActivity;

/**
 * Throttled click listener whose action depends on the given index: 0 opens the cosmetic
 * scan screen, any other value advances the skin score fragment to page 0.
 */
public final class ActionClickListener extends ThrottledViewClick {
    public final BaseFragment owner;
    public final int action;

    public ActionClickListener(BaseFragment owner, int action) {
        this.action = action;
        this.owner = owner;
    }

    @Override
    public final void onThrottledClick(View view) {
        switch (action) {
            case 0:
                CosmeticInputActivity cosmeticInputActivity = null;
                // getActivity() returns null when the fragment is detached, and instanceof is
                // false for null, so a detached fragment or one hosted by another activity makes
                // the click do nothing.
                FragmentActivity activity = ((CosmeticInputFragment) owner).getActivity();
                if (activity instanceof CosmeticInputActivity) {
                    cosmeticInputActivity = (CosmeticInputActivity) activity;
                }
                if (cosmeticInputActivity != null) {
                    final CosmeticInputActivity cosmeticInput = cosmeticInputActivity;
                    ScanCosmeticActivity.Launcher.start(cosmeticInput, cosmeticInput.getSource());
                    // The scan screen is started with the input screen's getSource() value before
                    // the input screen finishes itself.
                    cosmeticInput.finish();
                }
                break;
            default:
                SkinScoreFragment.advanceToPage((SkinScoreFragment) owner, 0);
                break;
        }
    }
}
