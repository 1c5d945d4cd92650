/*
 * Checks that a rating prompt the user did not ask for opens the rate-inquiry dialog and that the
 * dialog is showing.
 */
package app.core;

import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import androidx.fragment.app.FragmentActivity;
import face.yoga.exercise.massage.skincare.dialog.RateInquiryDialog;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class RateAppHelperTest {

    // A prompt the user did not ask for first asks whether they like the app.
    @Test
    public void automaticPromptAsksFirst() {
        FragmentActivity host = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        // The last argument false marks the prompt as not asked for by the user.
        RateAppHelper.showRateOrStore(host, 1, false);
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog instanceof RateInquiryDialog);
        assertTrue(dialog.isShowing());
    }
}
