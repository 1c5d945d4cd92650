/*
 * Click handler keyed by an int action, whose target is held as a View.OnCreateContextMenuListener
 * only so that three unrelated types fit one field. Action 0 opens the photo-choice dialog for a
 * ProfileActivity. Action 1 finishes the activity that hosts the fragment behind an
 * UnLockByBoost1Dialog. Any other value stores index 2 in a GoalSelectFragment. Each branch casts
 * the field to its real class.
 */
package app.callbacks;

import android.app.Activity;
import android.view.View;

import app.core.ThrottledViewClick;
import app.guide.pages.GoalSelectFragment;
import app.plan.ui.FragmentHolder;
import face.yoga.exercise.massage.skincare.activity.ProfileActivity;
import face.yoga.exercise.massage.skincare.dialog.ChoosePhotoDialog;
import face.yoga.exercise.massage.skincare.dialog.UnLockByBoost1Dialog;

public final class DialogClickListener4 extends ThrottledViewClick {
    public final int action;
    public final View.OnCreateContextMenuListener listener;

    public DialogClickListener4( View.OnCreateContextMenuListener listener, int action) {
        super();
        this.action = action;
        this.listener = listener;
    }

    @Override
    public final void onThrottledClick(View view) {
        final View.OnCreateContextMenuListener ctxListener = this.listener;
        switch (action) {
            case 0:
                int defaultRequest = ProfileActivity.DEFAULT_CODE;
                final ProfileActivity profActivity = (ProfileActivity)this.listener;
                int defaultPrompt = ChoosePhotoDialog.DEFAULT_VALUE;
                // The dialog is built with a ProfilePhotoListener wrapping the same activity and
                // is shown at once.
                ChoosePhotoDialog.Factory.create(profActivity, new ProfilePhotoListener(profActivity)).show();
                return;
            case 1:
                final UnLockByBoost1Dialog unlockDialog = (UnLockByBoost1Dialog)listener;
                FragmentHolder holder = unlockDialog.listener;
                // If the dialog has no listener, or the fragment is no longer attached to an
                // activity, the click does nothing.
                if(holder != null){
                    Activity activity = holder.fragment.getActivity();
                    if (activity != null) {
                        activity.finish();
                    }
                }
                return;
            default:
                final GoalSelectFragment goalFrag = (GoalSelectFragment)ctxListener;
                // Index 2 is stored before updateSelection so the refresh reflects it.
                goalFrag.selectedIndex = 2;
                goalFrag.updateSelection();
                return;
        }
    }
}
