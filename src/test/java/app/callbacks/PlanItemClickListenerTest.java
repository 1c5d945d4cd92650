package app.callbacks;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.view.View;
import app.log2.SettingsPrefs;
import app.model2.DayEntry;
import app.subscription.SubscriptionChecker;
import com.google.gson.avo.DayVo;
import face.yoga.exercise.massage.skincare.activity.NewPlanActivity;
import face.yoga.exercise.massage.skincare.iap.PayActivity;
import keys.KeyMaker;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;

/**
 * The day list of the plan page. The page checks the app's signature when it is created, so it
 * is only attached here and the list's click handler is run directly.
 */
@RunWith(RobolectricTestRunner.class)
public class PlanItemClickListenerTest {

    // With the plan tiers switched on, a non-subscriber tapping day 5 is sent to the paywall.
    @Test
    public void lockedPlanDayOpensPaywall() {
        SubscriptionChecker.currentPurchases.clear();
        NewPlanActivity plan = Robolectric.buildActivity(NewPlanActivity.class).get();
        SettingsPrefs.putBooleanAndNotify(plan, KeyMaker.INSTANCE.make("", ""), true);
        DayVo day = new DayVo();
        day.name = "5";
        DayEntry entry = new DayEntry();
        entry.day = day;

        new PlanItemClickListener(plan).onItemViewClicked(new View(plan), 4, entry);

        ShadowActivity.IntentForResult started = shadowOf(plan).getNextStartedActivityForResult();
        assertNotNull(started);
        assertEquals(PayActivity.class.getName(), started.intent.getComponent().getClassName());
        assertEquals(1002, started.requestCode);
    }
}
