/*
 * One click handler for three screens, choosing its action by the int passed to the constructor
 * and casting the stored target to match. Code 0 dismisses a HomePlanChooseDialog, code 1
 * refreshes the CosmeticInputActivity hosting a CosmeticInputFragment, and any other code moves a
 * SkinScoreFragment to page 1.
 */
package app.dialog;

import android.view.View;

import androidx.fragment.app.FragmentActivity;

import app.core.ThrottledViewClick;
import app.plan.ui.SkinScoreFragment;
import app.cosmetic.camera.CosmeticInputFragment;
import face.yoga.exercise.massage.skincare.activity.CosmeticInputActivity;
import face.yoga.exercise.massage.skincare.dialog.HomePlanChooseDialog;

public final class TypedClickListener extends ThrottledViewClick {
    public final int type;
    /**
     * Typed as View.OnCreateContextMenuListener so one field can hold either a dialog or a
     * fragment.
     */
    public final View.OnCreateContextMenuListener target;

    public TypedClickListener(View.OnCreateContextMenuListener fragment2, int i) {
        this.type = i;
        this.target = fragment2;
    }

    @Override
    public final void onThrottledClick(View view) {
        CosmeticInputActivity activity = null;
        switch (type) {
            case 0:
                ((HomePlanChooseDialog) target).dismiss();
                return;
            case 1:
                FragmentActivity activity2 = ((CosmeticInputFragment) target).getActivity();
                // A detached fragment, or one hosted by another activity type, makes the click do
                // nothing.
                if (activity2 instanceof CosmeticInputActivity) {
                    activity = (CosmeticInputActivity) activity2;
                }

                if (activity != null) {
                    activity.refresh();
                    return;
                }
                return;
            default:
                SkinScoreFragment.advanceToPage(((SkinScoreFragment) target), 1);
                return;
        }
    }
}
