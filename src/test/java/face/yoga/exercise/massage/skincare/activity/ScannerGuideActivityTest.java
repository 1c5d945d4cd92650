package face.yoga.exercise.massage.skincare.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager2.widget.ViewPager2;
import app.log2.SettingsPrefs;
import app.strings.NetUtils;
import app.ui8.OnboardingFragment;
import face.yoga.exercise.massage.skincare.R;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

@RunWith(RobolectricTestRunner.class)
public class ScannerGuideActivityTest {

    /** B10: the scanner intro shows its three pages; "next" pages through them and past the last closes the intro, marked seen. */
    @Test
    public void nextPagesThroughIntroAndMarksItSeen() {
        ActivityController<ScannerGuideActivity> controller = Robolectric.buildActivity(ScannerGuideActivity.class).setup();
        shadowOf(Looper.getMainLooper()).idle();
        ScannerGuideActivity activity = controller.get();
        OnboardingFragment pages = (OnboardingFragment) activity.getSupportFragmentManager().findFragmentById(2131362832);
        ViewPager2 pager = pages.requireView().findViewById(R.id.content_viewpager);
        assertEquals(3, pager.getAdapter().getItemCount());
        assertTrue(((RecyclerView) pager.getChildAt(0)).getChildCount() > 0);
        String seenKey = NetUtils.decodeString("", "");
        assertFalse(SettingsPrefs.getBoolean(activity, seenKey, false));

        for (int page = 1; page < 3; page++) {
            pages.getNextButton().performClick();
            shadowOf(Looper.getMainLooper()).idle();
            assertEquals(page, pager.getCurrentItem());
            assertFalse(activity.isFinishing());
        }
        pages.getNextButton().performClick();
        assertTrue(activity.isFinishing());

        controller.pause().stop().destroy();
        assertTrue(SettingsPrefs.getBoolean(activity, seenKey, false));
    }
}
