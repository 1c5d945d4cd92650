/*
 * Robolectric test of the scanner intro screen, driven end to end. It builds and resumes the
 * activity, then finds the onboarding fragment that holds a ViewPager2 and checks the page count
 * and what the bound pages show. It then clicks the fragment's next button until the activity
 * finishes, and checks that a boolean preference reads false at the start and true only once the
 * activity has been torn down. Two static helpers inspect a page's view holder: one checks for a
 * laid-out image with a drawable, the other searches the view tree for visible, non-empty text.
 */
package face.yoga.exercise.massage.skincare.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;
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

    /**
     * The scanner intro shows its three pages, the first two each with an image and a word; "next"
     * pages through them and past the last closes the intro, marked seen.
     */
    @Test
    public void nextPagesThroughIntroAndMarksItSeen() {
        ActivityController<ScannerGuideActivity> controller = Robolectric.buildActivity(ScannerGuideActivity.class).setup();
        // Idling the main looper runs the posted layout and adapter work, so the pager's pages are
        // bound before any view is inspected.
        shadowOf(Looper.getMainLooper()).idle();
        ScannerGuideActivity activity = controller.get();
        // The cast fails with ClassCastException if the fragment at that id is of another type,
        // and a missing fragment fails at the requireView call.
        OnboardingFragment pages = (OnboardingFragment) activity.getSupportFragmentManager().findFragmentById(2131362832);
        ViewPager2 pager = pages.requireView().findViewById(R.id.content_viewpager);
        assertEquals(3, pager.getAdapter().getItemCount());
        // ViewPager2 keeps its pages in an internal RecyclerView as its first child, and page
        // views are read from it by adapter position.
        RecyclerView list = (RecyclerView) pager.getChildAt(0);
        assertTrue(list.getChildCount() > 0);
        assertPageShowsImageAndWord(list, 0);
        String seenKey = NetUtils.decodeString("", "");
        // The flag is read with a default of false, so a key that was never written counts as not
        // yet seen.
        assertFalse(SettingsPrefs.getBoolean(activity, seenKey, false));

        // Each click moves forward one page, so the loop checks indexes 1 and 2 in turn. Only
        // index 1 gets the content check, matching the claim that the first two pages carry an
        // image and a word, and the screen must stay open on every page.
        for (int page = 1; page < 3; page++) {
            pages.getNextButton().performClick();
            shadowOf(Looper.getMainLooper()).idle();
            assertEquals(page, pager.getCurrentItem());
            if (page == 1) {
                assertPageShowsImageAndWord(list, 1);
            }
            assertFalse(activity.isFinishing());
        }
        // A third click on the last page (index 2) has no page to move to, so it finishes the
        // activity instead.
        pages.getNextButton().performClick();
        assertTrue(activity.isFinishing());

        // The flag is checked only after pause, stop and destroy, so the test allows the write to
        // happen anywhere up to teardown and not necessarily at the click.
        controller.pause().stop().destroy();
        assertTrue(SettingsPrefs.getBoolean(activity, seenKey, false));
    }

    /**
     * findViewHolderForAdapterPosition returns null for a position that is not bound, so an unlaid
     * page fails here with NullPointerException rather than with an assertion.
     */
    private static void assertPageShowsImageAndWord(RecyclerView list, int page) {
        View item = list.findViewHolderForAdapterPosition(page).itemView;
        ImageView image = item.findViewById(R.id.image);
        // Nonzero width and height prove that layout actually measured the image, which isShown
        // alone does not.
        assertTrue(image.isShown() && image.getWidth() > 0 && image.getHeight() > 0);
        assertNotNull(image.getDrawable());
        assertTrue(showsText(item));
    }

    /**
     * Depth-first search that returns true at the first TextView that is shown, has width and has
     * non-empty text. Any other ViewGroup is searched child by child, and leaf views of other
     * kinds give false.
     */
    private static boolean showsText(View view) {
        if (view instanceof TextView) {
            return view.isShown() && view.getWidth() > 0 && ((TextView) view).getText().length() > 0;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                if (showsText(((ViewGroup) view).getChildAt(i))) {
                    return true;
                }
            }
        }
        return false;
    }
}
