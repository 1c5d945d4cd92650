/*
 * Throttled click handler covering five targets, chosen by the construction index and cast to
 * match. Index 0 finishes the plan activity, 1 dismisses the rest progress dialog, and 2 opens a
 * photo chooser from the settings fragment. Index 3 selects item 3 in onboarding, and any other
 * index moves the scan intro to page 3.
 */
package app.callbacks;

import android.view.View;

import androidx.fragment.app.FragmentActivity;

import app.core.ThrottledViewClick;
import app.ui8.PhotoPickCallback;
import app.ui8.SettingsFragment;
import app.plan.ui.OnboardingFragment;
import app.plan.ui.ScanIntroFragment;
import face.yoga.exercise.massage.skincare.activity.PlanActivity;
import face.yoga.exercise.massage.skincare.dialog.ChoosePhotoDialog;
import face.yoga.exercise.massage.skincare.dialog.RestProgressDialog;

/**
 * Click handler whose behaviour is selected by the action index it was created with.
 */
public final class DialogClickListener3 extends ThrottledViewClick {
    public final int action;
    public final Object target;

    public DialogClickListener3(Object target, int mode) {
        this.action = mode;
        this.target = target;
    }

    @Override
    public void onThrottledClick(View view) {
        Object context = this.target;
        switch (this.action) {
            case 1: {
                ((RestProgressDialog) context).dismiss();
                break;
            }
            case 2: {
                SettingsFragment fragment = (SettingsFragment) context;
                FragmentActivity activity = fragment.getActivity();
                // Skipped while the fragment is detached, because the chooser needs a live
                // activity to be created with.
                if (activity != null) {
                    // The pick callback is given both the fragment and its activity.
                    ChoosePhotoDialog dialog = ChoosePhotoDialog.Factory.create(activity, new PhotoPickCallback(fragment, activity));
                    dialog.show();
                }
                break;
            }
            case 3: {
                ((OnboardingFragment) context).selectItem(3);
                break;
            }
            // Placed before case 0 in the source but used only for indexes outside 0 to 3.
            default: {
                ((ScanIntroFragment) context).showPage(3);
                break;
            }
            case 0: {
                ((PlanActivity) context).finish();
                break;
            }
        }
    }
}
