package app.callbacks;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.view.View;
import android.widget.TextView;
import app.log2.AlarmSettings;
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

    /**
     * The age dialog starts at the default age 30; cancelling keeps the stored age, confirming
     * stores the picked one and stops on the hidden preference key.
     */
    @Test
    public void ageDialogStoresConfirmedAge() {
        ProfileActivity profile = Robolectric.buildActivity(ProfileActivity.class).get();
        AgeDialog dialog = openAgeDialog(profile);
        assertEquals(30, dialog.agePicker.getValue());
        dialog.agePicker.setValue(42);
        dialog.getCancelText().performClick();
        assertEquals(30, SettingsPrefs.getIntOr(profile, 30, NetUtils.decodeString("", "")));
        assertFalse(dialog.isShowing());

        dialog = openAgeDialog(profile);
        dialog.agePicker.setValue(42);
        // the age is stored, then reloading the messages reads a string under the same hidden (empty) key
        TextView confirm = dialog.getConfirmText();
        assertThrows(ClassCastException.class, confirm::performClick);
        assertEquals(42, SettingsPrefs.getIntOr(profile, 30, NetUtils.decodeString("", "")));
        assertEquals(42, AlarmSettings.getInstance().ageValue);
    }

    private static AgeDialog openAgeDialog(ProfileActivity profile) {
        new ProfileAgeClick(profile).onClick(new View(profile));
        Dialog shown = ShadowDialog.getLatestDialog();
        assertTrue(shown instanceof AgeDialog);
        return (AgeDialog) shown;
    }
}
