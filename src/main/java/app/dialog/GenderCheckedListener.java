/*
 * Reacts to a change in the gender dialog's radio group, comparing the pick against the gender in
 * force when the dialog was made.
 */
package app.dialog;

import android.app.Activity;
import android.widget.RadioGroup;

import app.log2.SettingsPrefs;
import app.strings.NetUtils;
import face.yoga.exercise.massage.skincare.R;
import face.yoga.exercise.massage.skincare.activity.ProfileActivity;
import face.yoga.exercise.massage.skincare.dialog.GenderDialog;

/**
 * Saves the gender picked in the dialog (1 female, 2 male), shows it on the profile screen and
 * closes the dialog.
 */
public final class GenderCheckedListener implements RadioGroup.OnCheckedChangeListener {
    public final GenderDialog dialog;
    /**
     * The gender saved when the dialog was made; the new pick is compared against it so an
     * unchanged choice is not written again.
     */
    public final int gender;

    public GenderCheckedListener(GenderDialog dialog, int gender) {
        this.dialog = dialog;
        this.gender = gender;
    }

    @Override
    public final void onCheckedChanged(RadioGroup group, int checkedId) {
        // Any checked id other than male_rb counts as female, so 1 is the fallback.
        int value = checkedId == R.id.male_rb ? 2 : 1;
        if (value != gender) {
            SettingsPrefs.putIntAndCommit(dialog.getHostContext(), value, NetUtils.decodeString("", ""));
        }
        // The profile row is updated only when the listener's activity is a ProfileActivity with a
        // gender item; otherwise the listener only saves and dismisses.
        Activity activity = dialog.getListener().getActivity();
        if (activity instanceof ProfileActivity) {
            ProfileActivity profile = (ProfileActivity) activity;
            if (profile.getGenderItem() != null) {
                profile.getGenderItem().setRightText(profile.getString(value == 1 ? R.string.gender_female : R.string.gender_male));
            }
        }
        dialog.dismiss();
    }
}
