/*
 * Robolectric test that resolves the app's launcher intent, checks that it targets SplashActivity,
 * and starts the activity with that intent. After idling, it expects a showing AlertDialog whose
 * message matches a string resource, and no other screen started.
 */
package face.yoga.exercise.massage.skincare.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.widget.TextView;
import androidx.appcompat.app.AlertDialog;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class SplashActivityTest {

    /** The launcher starts the splash, and without a licence it stops at the store dialog. */
    @Test
    public void launcherStopsAtTheLicenceDialog() {
        Application app = RuntimeEnvironment.getApplication();
        // getLaunchIntentForPackage returns null when the package declares no launcher activity,
        // which the assertNotNull below turns into a clear failure.
        Intent launch = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        assertNotNull(launch);
        assertEquals(SplashActivity.class.getName(), launch.getComponent().getClassName());

        SplashActivity activity = Robolectric.buildActivity(SplashActivity.class, launch).setup().get();
        // Idling runs the work posted during startup, so a dialog shown from that work exists
        // before the lookup below.
        shadowOf(Looper.getMainLooper()).idle();

        // ShadowDialog returns the most recently shown dialog, and the cast fails if that dialog
        // is not an AlertDialog.
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        assertNotNull(dialog);
        assertTrue(dialog.isShowing());
        TextView message = dialog.findViewById(android.R.id.message);
        assertEquals(activity.getString(2132018320), message.getText().toString());
        // A null here means the splash launched no further screen while the dialog was up.
        assertEquals(null, shadowOf(activity).getNextStartedActivity());
    }
}
