package face.yoga.exercise.massage.skincare.activity;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import app.ui8.ExploreFragment;
import app.ui8.InsightFragment;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

    /**
     * The main screen opens at the tab it is started with, a bottom tab shows its fragment and
     * marks itself, a second click on it keeps the fragment, and a screen that returns with start2
     * brings the earlier tab back. (The home tab stops on a hidden colour and the me tab on the
     * signature check, so the insights and discover tabs are used.)
     */
    @Test
    public void bottomTabsSwitchFragments() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), MainActivity.class).putExtra("tab", 2);
        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class, intent).setup();
        MainActivity main = controller.get();
        Object insights = main.currentFragment;
        assertTrue(insights instanceof InsightFragment);
        assertTrue(main.profileNavText.isSelected());

        main.diaryNavText.performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(main.currentFragment instanceof ExploreFragment);
        assertTrue(main.diaryNavText.isSelected());
        assertFalse(main.profileNavText.isSelected());
        assertTrue(((ExploreFragment) main.currentFragment).isVisible());

        Object explore = main.currentFragment;
        main.diaryNavText.performClick();
        assertSame(explore, main.currentFragment);
        assertTrue(main.isDiaryTab);

        MainActivity.start2(main, 3, 2);
        controller.newIntent(shadowOf(main).getNextStartedActivity());
        shadowOf(Looper.getMainLooper()).idle();
        assertSame(insights, main.currentFragment);
        assertTrue(main.profileNavText.isSelected());
        assertFalse(((ExploreFragment) explore).isVisible());
    }
}
