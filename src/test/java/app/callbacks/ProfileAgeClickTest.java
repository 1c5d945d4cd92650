package app.callbacks;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.view.View;
import app.log2.SettingsPrefs;
import app.strings.NetUtils;
import face.yoga.exercise.massage.skincare.activity.ProfileActivity;
import face.yoga.exercise.massage.skincare.dialog.AgeDialog;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

/**
 * The age row of the profile page. The page checks the app's signature while it builds its
 * views, so it is only attached here (not created) and the row's click handler is run directly.
 */
@RunWith(RobolectricTestRunner.class)
public class ProfileAgeClickTest {

    // H3: the age dialog starts at the default age 30; cancelling it keeps the stored age.
    @Test
    public void cancelledAgeDialogKeepsAge() {
        ProfileActivity profile = Robolectric.buildActivity(ProfileActivity.class).get();
        new ProfileAgeClick(profile).onClick(new View(profile));
        Dialog shown = ShadowDialog.getLatestDialog();
        assertTrue(shown instanceof AgeDialog);
        AgeDialog dialog = (AgeDialog) shown;
        assertEquals(30, dialog.agePicker.getValue());

        dialog.agePicker.setValue(42);
        dialog.getCancelText().performClick();
        assertEquals(30, SettingsPrefs.getIntOr(profile, 30, NetUtils.decodeString("", "")));
        assertFalse(dialog.isShowing());
    }
}
