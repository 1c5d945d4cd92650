/*
 * Throttled click handler that branches on actionType: 0 selects skin type 2 on a SkinTypeActivity
 * and refreshes its check marks, 1 dismisses a CosmeticIngredientV2Dialog, and any other value
 * asks a PlanFragment to show its plan-choice dialog with false. The target is typed as
 * OnCreateContextMenuListener and cast per branch, so the caller must pair each action type with
 * the matching target class.
 */
package app.callbacks;

import android.view.View;

import app.core.ThrottledViewClick;
import face.yoga.exercise.massage.skincare.activity.SkinTypeActivity;
import face.yoga.exercise.massage.skincare.dialog.CosmeticIngredientV2Dialog;
import app.ui8.PlanFragment;

public final class CosmeticIngredientClickHandler extends ThrottledViewClick {
    public final int actionType;
    public final View.OnCreateContextMenuListener target;

    public CosmeticIngredientClickHandler(View.OnCreateContextMenuListener onCreateContextMenuListener, int i) {
        super();
        this.actionType = i;
        this.target = onCreateContextMenuListener;
    }

    @Override
    public final void onThrottledClick(View view) {
        switch (actionType) {
            case 0:
                SkinTypeActivity skinTypeActivity = (SkinTypeActivity) target;
                skinTypeActivity.selectedType = 2;
                skinTypeActivity.updateCheckStates();
                return;
            case 1:
                ( (CosmeticIngredientV2Dialog) target).dismiss();
                return;
            default:
                ( (PlanFragment) target).showPlanChooseDialog(false);
                return;
        }
    }
}
