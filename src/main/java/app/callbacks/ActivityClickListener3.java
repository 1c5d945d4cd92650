/*
 * Handles throttled view clicks for several screens from one class. The action index chosen at
 * construction selects the branch, and the stored target is cast to that branch's screen or dialog
 * type, so index and target must match or the cast throws. Index 0 leaves the history screen for
 * the main activity, and 1 closes the unlock screen with a result code. Index 2 saves the age
 * picked in the age dialog and refreshes the profile row, and 3 logs an event and opens the
 * cosmetic demo. Any other index moves the scan intro to page 2.
 */
package app.callbacks;

import android.view.View;

import androidx.fragment.app.FragmentActivity;

import app.core.AppConstants;
import app.core.ThrottledViewClick;
import app.core.EventLogger;
import app.systembars.StatusBarHelper;
import app.integrity2.IntegrityCheck;
import app.log2.AlarmSettings;
import app.log2.SettingsPrefs;
import app.strings.NetUtils;
import app.ui8.MainTabFragment;
import app.plan.ui.ScanIntroFragment;
import face.yoga.exercise.massage.skincare.activity.CosmeticDemoActivity;
import face.yoga.exercise.massage.skincare.activity.HistoryActivity;
import face.yoga.exercise.massage.skincare.activity.MainActivity;
import face.yoga.exercise.massage.skincare.activity.ProfileActivity;
import face.yoga.exercise.massage.skincare.activity.UnLockAdActivity;
import face.yoga.exercise.massage.skincare.dialog.AgeDialog;

import java.util.HashSet;

/**
 * Click handler whose behaviour is selected by the action index it was created with.
 */
public final class ActivityClickListener3 extends ThrottledViewClick {
    /**
     * Branch selector fixed at construction; negative values and values above 3 fall to the
     * default branch.
     */
    public final int action;
    /**
     * Declared only as a context-menu listener; each branch casts it to its concrete activity,
     * dialog or fragment.
     */
    public final View.OnCreateContextMenuListener target;

    public ActivityClickListener3(View.OnCreateContextMenuListener target, int targetId) {
        this.action = targetId;
        this.target = target;
    }

    @Override
    public void onThrottledClick(View view) {
        View.OnCreateContextMenuListener context = this.target;
        switch (this.action) {
            case 0: {
                HistoryActivity activity = (HistoryActivity) context;
                // Signature check and status bar styling run on the history activity before the
                // main screen is started with arguments 3 and 1.
                IntegrityCheck.INSTANCE.verifySignature(activity);
                StatusBarHelper.apply(activity);
                HashSet<Long> localSet = HistoryActivity.sentIds;
                MainActivity.launcher.start2(activity, 3, 1);
                // Finishing after starting the main activity removes history from the back stack,
                // so pressing back does not return to it.
                activity.finish();
                break;
            }
            case 1: {
                // The result code 11112 must be set before finish() for the activity that started
                // this one for a result to receive it.
                UnLockAdActivity.Companion _tmp = UnLockAdActivity.Companion;
                ((UnLockAdActivity) context).setResult(11112);
                ((UnLockAdActivity) context).finish();
                break;
            }
            case 2: {
                AgeDialog dialog = (AgeDialog) context;
                // The picker may be absent. Then nothing is saved, but the profile row is still
                // refreshed and the dialog is still dismissed.
                if (dialog.agePicker != null) {
                    String kk = NetUtils.decodeString("", "");
                    int vl = dialog.agePicker.getValue();
                    // The picked value is written to preferences under a key from NetUtils, then
                    // mirrored into the alarm settings singleton on the next line.
                    SettingsPrefs.putIntAndCommit(dialog.context, vl, kk);
                    AlarmSettings.getInstance().ageValue = dialog.agePicker.getValue();
                    String[] _tmp = AppConstants.messages;
                    // Receives the age the dialog held before this click together with the newly
                    // picked value.
                    AppConstants.reloadIfChanged(dialog.selectedAge, dialog.agePicker.getValue());
                }
                // Assumes the listener's activity is a ProfileActivity; another type throws
                // ClassCastException, and a null activity fails with NullPointerException on the
                // next line.
                ProfileActivity activity2 = (ProfileActivity) dialog.listener.getActivity();
                if (activity2.nameItem != null) {
                    // Reads the stored age back with 30 as the fallback, so the row shows 30 when
                    // nothing has been saved under that key.
                    activity2.nameItem.setRightText(String.valueOf(SettingsPrefs.getIntOr(activity2, 30, NetUtils.decodeString("", ""))));
                }
                dialog.dismiss();
                break;
            }
            case 3: {
                MainTabFragment mainTabFragment = (MainTabFragment) context;
                EventLogger.logEvent(mainTabFragment.requireContext(), NetUtils.decodeString("", ""), NetUtils.decodeString("", ""));
                FragmentActivity activity3 = mainTabFragment.getActivity();
                // getActivity() is null while the fragment is detached; the demo is then not
                // launched, but the event above has already been logged.
                if (activity3 != null) {
                    CosmeticDemoActivity.Launcher _tmp0 = CosmeticDemoActivity.Launcher;
                    CosmeticDemoActivity.Launcher.start(activity3, 1, 1);
                    break;
                }
                break;
            }
            // Page 2 here; DialogClickListener3 uses page 3 in its own default branch.
            default: {
                ((ScanIntroFragment) context).showPage(2);
                break;
            }
        }
    }
}
