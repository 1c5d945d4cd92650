package app.callbacks;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.view.View;
import android.widget.RadioButton;
import app.log2.SettingsPrefs;
import app.strings.NetUtils;
import face.yoga.exercise.massage.skincare.R;
import face.yoga.exercise.massage.skincare.activity.ProfileActivity;
import face.yoga.exercise.massage.skincare.dialog.GenderDialog;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

/**
 * The gender row of the profile page. The page checks the app's signature while it builds its
 * views, so it is only attached here (not created) and the row's click handler is run directly.
 */
@RunWith(RobolectricTestRunner.class)
public class ProfileGenderClickTest {

    // The gender dialog names its two choices; picking "female" stores the gender (1) and
    // closes the dialog.
    @Test
    public void genderDialogStoresPickedGender() {
        ProfileActivity profile = Robolectric.buildActivity(ProfileActivity.class).get();
        new ProfileGenderClick(profile).onClick(new View(profile));

        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog instanceof GenderDialog);
        assertTrue(dialog.isShowing());
        RadioButton male = dialog.findViewById(R.id.male_rb);
        assertTrue(male.isChecked());
        assertTrue(male.isShown());
        assertEquals(profile.getString(R.string.gender_male), male.getText().toString());

        RadioButton female = dialog.findViewById(R.id.female_rb);
        assertTrue(female.isShown());
        assertEquals(profile.getString(R.string.gender_female), female.getText().toString());
        female.performClick();
        assertEquals(1, SettingsPrefs.getIntOr(profile, 0, NetUtils.decodeString("", "")));
        assertFalse(dialog.isShowing());
    }
}
