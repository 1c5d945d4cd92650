package face.yoga.exercise.massage.skincare.activity;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import androidx.fragment.app.Fragment;
import app.log2.SettingsPrefs;
import app.strings.NetUtils;
import app.ui8.OnboardingFragment;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

@RunWith(RobolectricTestRunner.class)
public class ScannerGuideActivityTest {

    /** B10: the scanner intro shows its pages in the screen's container and, once left, is marked seen. */
    @Test
    public void showsIntroPagesAndMarksThemSeen() {
        ActivityController<ScannerGuideActivity> controller = Robolectric.buildActivity(ScannerGuideActivity.class).setup();
        shadowOf(Looper.getMainLooper()).idle();
        ScannerGuideActivity activity = controller.get();

        assertNull(shadowOf(activity).getNextStartedActivity());
        Fragment pages = activity.getSupportFragmentManager().findFragmentById(2131362832);
        assertTrue(pages instanceof OnboardingFragment);
        assertTrue(pages.isAdded());
        String seenKey = NetUtils.decodeString("", "");
        assertFalse(SettingsPrefs.getBoolean(activity, seenKey, false));

        controller.pause().stop().destroy();

        assertTrue(SettingsPrefs.getBoolean(activity, seenKey, false));
    }
}
