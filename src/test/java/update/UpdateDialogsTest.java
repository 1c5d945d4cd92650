/*
 * Shows the update prompt on a splash activity and presses its buttons. The "update" button opens
 * the store page; the "later" button closes the prompt and counts the delay. Both results are read
 * from AppPrefs and from the activity's started intents. Each click is followed by draining the
 * main looper before the results are checked.
 */
package update;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.DialogInterface;
import android.content.Intent;
import android.widget.TextView;
import androidx.appcompat.app.AlertDialog;
import app.prefs.AppPrefs;
import face.yoga.exercise.massage.skincare.R;
import face.yoga.exercise.massage.skincare.activity.SplashActivity;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

@RunWith(RobolectricTestRunner.class)
public class UpdateDialogsTest {

    /** The splash screen's update prompt: "update" keeps the version and opens the store page. */
    @Test
    public void updateButtonOpensStorePageAndKeepsVersion() {
        // The activity is only built, not set up; it serves as the host context for the dialog.
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).get();
        String url = "market://details?id=face.yoga.exercise.massage.skincare";

        // Arguments are the store url, the title, the message and the version number 7, which
        // should end up stored.
        UpdateDialogs.show(splash, url, "New version", "Faster plans", 7);
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        assertEquals("Faster plans", ((TextView) dialog.findViewById(android.R.id.message)).getText().toString());

        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // Runs any work the click posted to the main thread before the results are checked.
        ShadowLooper.idleMainLooper();

        Intent store = shadowOf(splash).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, store.getAction());
        assertEquals(url, store.getDataString());
        // The intent is pinned to the Play Store package rather than left open to any viewer of
        // the url.
        assertEquals("com.android.vending", store.getPackage());
        assertEquals(7, AppPrefs.getPrefs(splash).getInt("update_version", 0));
        // The -1 default shows that the count was actually written as 0, not merely left unset.
        assertEquals(0, AppPrefs.getPrefs(splash).getInt("update_later_count", -1));
    }

    /** Without a title of its own the prompt shows the default one; "later" counts the postponement and closes it. */
    @Test
    public void laterButtonCountsAndCloses() {
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).get();

        // An empty title is passed so the default title shows instead.
        UpdateDialogs.show(splash, "market://details?id=x", "", "Faster plans", 8);
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        assertEquals(splash.getString(R.string.update_available_message),
                ((TextView) dialog.findViewById(androidx.appcompat.R.id.alertTitle)).getText().toString());
        dialog.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        ShadowLooper.idleMainLooper();

        assertFalse(dialog.isShowing());
        // One press of "later" from an unset count gives 1.
        assertEquals(1, AppPrefs.getPrefs(splash).getInt("update_later_count", 0));
        assertEquals(null, shadowOf(splash).getNextStartedActivity());
    }
}
