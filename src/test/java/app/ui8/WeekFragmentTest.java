package app.ui8;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import androidx.fragment.app.Fragment;
import androidx.lifecycle.Lifecycle;
import app.subscription.SubscriptionChecker;
import base.BaseActivity;
import face.yoga.exercise.massage.skincare.R;
import face.yoga.exercise.massage.skincare.activity.SelectDateActivity;
import com.android.billingclient.api.Purchase;
import java.lang.reflect.Field;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;

/**
 * The diary tab's week page on a screen of the app, for a subscriber. The page checks the app's
 * signature once its views are ready, so it is attached to its screen and its views are built and
 * set up by the page itself, without that last step; its view is not laid out on the screen.
 */
@RunWith(RobolectricTestRunner.class)
public class WeekFragmentTest {

    /** A plain screen of the app to hold the week page. */
    public static class DiaryHost extends BaseActivity {
        @Override
        public int getLayoutId() {
            return R.layout.activity_test;
        }

        @Override
        public void initViews() {
        }
    }

    private DiaryHost host;
    private WeekFragment week;

    /** Adds the page to the host, created, with the view its own onCreateView builds. */
    static void attachView(DiaryHost host, Fragment page) throws Exception {
        host.getSupportFragmentManager().beginTransaction()
                .add(page, "diary")
                .setMaxLifecycle(page, Lifecycle.State.CREATED)
                .commitNow();
        ViewGroup content = host.findViewById(R.id.fl_content);
        View view = page.onCreateView(host.getLayoutInflater(), content, null);
        Field field = Fragment.class.getDeclaredField("mView");
        field.setAccessible(true);
        field.set(page, view);
    }

    @Before
    public void setUp() throws Exception {
        SubscriptionChecker.currentPurchases.clear();
        SubscriptionChecker.currentPurchases.add(new Purchase(
                "{\"productId\":\"vip\",\"purchaseToken\":\"token\",\"purchaseState\":0}", "signature"));
        host = Robolectric.buildActivity(DiaryHost.class).setup().get();
        week = new WeekFragment();
        attachView(host, week);
        week.setupViews();
        // The subscriber's animation has a hidden name, and Lottie's failure to load it arrives
        // at a moment of its own: these tests are of the week's dates, so it is heard quietly.
        week.getAnimationView().setFailureListener(error -> { });
        shadowOf(Looper.getMainLooper()).idle();
    }

    @After
    public void unpaidAgain() {
        SubscriptionChecker.currentPurchases.clear();
    }

    /** A subscriber's week page has no demo parts; the date title opens the date picker for its answer (1112). */
    @Test
    public void subscriberWeekOpensDatePicker() {
        assertEquals(View.GONE, week.getDemoBanner().getVisibility());
        assertEquals(View.GONE, week.getPayButton().getVisibility());
        assertEquals(View.GONE, week.getReportButton().getVisibility());

        week.getDateRangeText().performClick();
        ShadowActivity.IntentForResult started = shadowOf(host).getNextStartedActivityForResult();
        assertNotNull(started);
        assertEquals(SelectDateActivity.class.getName(), started.intent.getComponent().getClassName());
        assertEquals(1112, started.requestCode);
    }

    /** The week starts at the current one with "next" off; "previous" moves a week back and "next" returns. */
    @Test
    public void weekNavigationStopsAtCurrentWeek() {
        TextView range = week.getDateRangeText();
        String thisWeek = range.getText().toString();
        assertFalse(week.getNextButton().isEnabled());

        week.getPrevButton().performClick();
        assertNotEquals(thisWeek, range.getText().toString());
        assertTrue(week.getNextButton().isEnabled());

        week.getNextButton().performClick();
        assertEquals(thisWeek, range.getText().toString());
        assertFalse(week.getNextButton().isEnabled());
    }

    /** Away from the current week the "today" button shows; it brings the page back to the current week. */
    @Test
    public void todayButtonReturnsToCurrentWeek() {
        TextView range = week.getDateRangeText();
        String thisWeek = range.getText().toString();
        assertEquals(View.GONE, week.getTodayButton().getVisibility());

        week.getPrevButton().performClick();
        assertEquals(View.VISIBLE, week.getTodayButton().getVisibility());

        week.getTodayButton().performClick();
        assertEquals(thisWeek, range.getText().toString());
        assertEquals(View.GONE, week.getTodayButton().getVisibility());
        assertFalse(week.getNextButton().isEnabled());
    }
}
