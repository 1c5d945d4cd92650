/*
 * Dialog dismiss listener that clears guidePending on the PlanFragment's host activity, but only
 * when that host is a MainActivity. A null activity, such as after detachment, or any other
 * activity type leaves everything as it was.
 */
package app.ui8;

import android.content.DialogInterface;

import androidx.fragment.app.FragmentActivity;

import face.yoga.exercise.massage.skincare.activity.MainActivity;

public final class MainActivityDismissListener implements DialogInterface.OnDismissListener {
    public final PlanFragment owner;

    public MainActivityDismissListener(PlanFragment planFragment) {
        this.owner = planFragment;
    }

    @Override
    public final void onDismiss(DialogInterface dialogInterface) {
        FragmentActivity activity = this.owner.getActivity();
        MainActivity mainActivity = null;
        if (activity instanceof MainActivity) {
            mainActivity = (MainActivity) activity;
        }
        if (mainActivity != null) {
            mainActivity.guidePending = false;
        }
    }
}
