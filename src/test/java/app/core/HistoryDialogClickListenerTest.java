/*
 * Checks that picking an entry of the years list in the history dialog opens an AppCompat
 * confirmation dialog whose message starts with the picked number of years.
 */
package app.core;

import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.os.Looper;
import android.view.ContextThemeWrapper;
import android.widget.TextView;
import androidx.appcompat.app.AlertDialog;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class HistoryDialogClickListenerTest {

    /** Workout history: picking how many years of history to build asks for confirmation, naming the years. */
    @Test
    public void pickedYearsAreConfirmedInDialog() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        // The plain activity is wrapped in an AppCompat theme because the AppCompat AlertDialog
        // needs one.
        ContextThemeWrapper themed = new ContextThemeWrapper(activity, androidx.appcompat.R.style.Theme_AppCompat_Light);

        // Index 1 of {10, 20, 30} picks 20, so the message must start with "20".
        new HistoryDialogClickListener(new Integer[] {10, 20, 30}, themed).onClick(null, 1);
        // Idling lets any dialog posted to the main looper show.
        shadowOf(Looper.getMainLooper()).idle();

        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        TextView message = dialog.findViewById(android.R.id.message);
        assertTrue(message.getText().toString().startsWith("20"));
    }
}
