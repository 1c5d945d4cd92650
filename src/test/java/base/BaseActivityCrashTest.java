/*
 * Follows the hand-off from a screen that fails while it is being created. The broken screen
 * starts the crash screen and finishes itself. The crash screen is then built from that same
 * intent and shows a dialog that cannot be cancelled away, and pressing its negative button ends
 * the crash screen.
 */
package base;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import face.yoga.exercise.massage.skincare.activity.CrashCatchActivity;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLooper;

@RunWith(RobolectricTestRunner.class)
public class BaseActivityCrashTest {

    /** A screen whose layout cannot be inflated. */
    public static class BrokenScreen extends BaseActivity {
        @Override
        public int getLayoutId() {
            // Zero is the "no resource" id, so the base class cannot inflate a layout from it
            // while the screen is being created.
            return 0;
        }

        @Override
        public void initViews() {
        }
    }

    /** A screen that fails while starting hands over to the crash screen, which asks what to do. */
    @Test
    public void failingScreenOpensCrashScreenWhoseDialogCloses() {
        // Only create() is run, because that step inflates the layout and is where the failure
        // arises.
        BrokenScreen broken = Robolectric.buildActivity(BrokenScreen.class).create().get();
        Intent crash = shadowOf(broken).getNextStartedActivity();
        assertEquals(CrashCatchActivity.class.getName(), crash.getComponent().getClassName());
        assertTrue(broken.isFinishing());

        CrashCatchActivity screen = Robolectric.buildActivity(CrashCatchActivity.class, crash).setup().get();
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertTrue(dialog.isShowing());
        // Because the dialog is not cancelable, its buttons are the only way out of it.
        assertFalse(shadowOf(dialog).isCancelable());

        dialog.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        // Idling the main looper lets work queued by the button's handler run before the finishing
        // check.
        ShadowLooper.idleMainLooper();
        assertTrue(screen.isFinishing());
    }
}
