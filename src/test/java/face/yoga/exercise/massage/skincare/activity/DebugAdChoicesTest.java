package face.yoga.exercise.massage.skincare.activity;

import static org.junit.Assert.assertEquals;

import android.widget.ListAdapter;
import androidx.appcompat.app.AlertDialog;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class DebugAdChoicesTest {

    /** K2: a row of the ad settings offers the ad tags of its kind to choose from. */
    @Test
    public void adSettingsRowOffersAdTags() {
        DebugAdActivity screen = Robolectric.buildActivity(DebugAdActivity.class).get();
        screen.buildItems();

        screen.onItemClick(null, null, 0, 0);
        ListAdapter choices = ((AlertDialog) ShadowDialog.getLatestDialog()).getListView().getAdapter();
        assertEquals(3, choices.getCount());
        assertEquals("am-s-h", choices.getItem(0));
    }
}
