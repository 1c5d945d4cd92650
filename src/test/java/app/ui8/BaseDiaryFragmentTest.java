package app.ui8;

import static org.junit.Assert.assertEquals;

import app.analytics.KeyboardHeightTracker;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/**
 * The diary page on a plain screen of the app. The page checks the app's signature once its views
 * are ready, so its views are built and set up by the page itself, without that last step; the
 * note panel itself is then left unbound.
 */
@RunWith(RobolectricTestRunner.class)
public class BaseDiaryFragmentTest {

    @After
    public void clearHeights() {
        KeyboardHeightTracker.savedKeyboardHeight = 0;
        KeyboardHeightTracker.savedVisibleHeight = 0;
        KeyboardHeightTracker.keyboardHeight = 0;
        KeyboardHeightTracker.visibleHeight = 0;
    }

    /** Opening the note panel with the keyboard helper attached restores each saved height to its own field. */
    @Test
    public void feedbackRestoresSavedKeyboardHeights() throws Exception {
        WeekFragmentTest.DiaryHost host = Robolectric.buildActivity(WeekFragmentTest.DiaryHost.class).setup().get();
        ItemListFragment diary = new ItemListFragment();
        WeekFragmentTest.attachView(host, diary);
        diary.setupViews();
        // As on the diary screen with a note pending.
        diary.getKeyboardHelper().attach(host, true);
        KeyboardHeightTracker.savedKeyboardHeight = 700;
        KeyboardHeightTracker.savedVisibleHeight = 1500;

        diary.showFeedback(null);

        assertEquals(700, KeyboardHeightTracker.keyboardHeight);
        assertEquals(1500, KeyboardHeightTracker.visibleHeight);
    }
}
