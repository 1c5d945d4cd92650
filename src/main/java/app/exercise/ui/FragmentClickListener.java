/*
 * One click listener serves two screens, chosen by kind. Kind 0 either pauses an ActionFragment or
 * clears its dislike panel. Any other kind toggles the cheek option on a FaceSelectionFragment,
 * swaps its background and copies the new selected state into the fragment's GuideFocusView.
 */
package app.exercise.ui;

import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import app.guide2.FaceSelectionFragment;
import face.yoga.exercise.massage.skincare.views.GuideFocusView;

public final class FragmentClickListener implements View.OnClickListener {
    /**
     * 0 means the fragment is an ActionFragment and any other value means a FaceSelectionFragment;
     * if the value and the fragment type do not match, the click throws ClassCastException.
     */
    public final int kind;
    public final Fragment fragment;

    public FragmentClickListener(Fragment fragment, int kind) {
        this.kind = kind;
        this.fragment = fragment;
    }

    @Override
    public final void onClick(View view) {
        switch (kind) {
            case 0:
                ActionFragment actionFragment = (ActionFragment) fragment;
                // A click on a fragment that is not added is ignored.
                if (actionFragment.isAdded()) {
                    // In the statusDismissed state the click clears the dislike fragment; in any
                    // other state it shows the start label and then pauses the action.
                    if (actionFragment.actionStatus == actionFragment.statusDismissed) {
                        actionFragment.clearDislikeFragment();
                    } else {
                        actionFragment.showStartLabel();
                        actionFragment.pauseAction();
                    }
                }
                return;
            default:
                FaceSelectionFragment faceFragment = (FaceSelectionFragment) fragment;
                TextView cheek = faceFragment.cheek;
                boolean fallback = false;
                // A null cheek view counts as unselected, so the else branch runs, and each call
                // on the null view is then skipped.
                if (cheek != null && cheek.isSelected()) {
                    TextView cheekText = faceFragment.cheek;
                    if (cheekText != null) {
                        cheekText.setSelected(false);
                    }
                    TextView cheekBackground = faceFragment.cheek;
                    if (cheekBackground != null) {
                        cheekBackground.setBackgroundResource(2131231195);
                    }
                } else {
                    TextView cheekText = faceFragment.cheek;
                    if (cheekText != null) {
                        cheekText.setSelected(true);
                    }
                    TextView cheekBackground = faceFragment.cheek;
                    if (cheekBackground != null) {
                        cheekBackground.setBackgroundResource(2131230939);
                    }
                }
                // The selection is read back after the toggle, so the focus view gets the new
                // state; a null cheek view passes false.
                GuideFocusView focusView = faceFragment.focusView;
                if (focusView != null) {
                    TextView cheekState = faceFragment.cheek;
                    focusView.setSelectCheek(cheekState != null && cheekState.isSelected() ? true : fallback);
                }
        }
    }
}
