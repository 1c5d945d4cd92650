package face.yoga.exercise.massage.skincare.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import app.subscription.SubscriptionChecker;
import com.android.billingclient.api.Purchase;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class PlanGeneratingActivityTest {

    @After
    public void backToUnpaid() {
        SubscriptionChecker.currentPurchases.clear();
    }

    /** Past the last step (reminder) the plan flow closes and opens the home tab with its source. */
    @Test
    public void lastStepOpensHomeTab() {
        // The screen is not started: its start runs the signature check. The step machine is driven directly.
        PlanGeneratingActivity activity = Robolectric.buildActivity(PlanGeneratingActivity.class).get();
        activity.setStep(206);
        activity.setNav(3);

        activity.navigate(-1);

        Intent main = shadowOf(activity).getNextStartedActivity();
        assertNotNull(main);
        assertEquals(MainActivity.class.getName(), main.getComponent().getClassName());
        assertEquals(3, main.getIntExtra("from", -1));
        assertEquals(0, main.getIntExtra("tab", -1));
        assertTrue(activity.isFinishing());
    }

    /** The paywall step (204) counts as done for a subscriber and not for others. */
    @Test
    public void paywallStepIsSkippedOnlyForSubscribers() throws Exception {
        PlanGeneratingActivity activity = Robolectric.buildActivity(PlanGeneratingActivity.class).get();
        activity.setStep(204);
        assertFalse(activity.isOnResultStep());

        SubscriptionChecker.currentPurchases.add(
                new Purchase("{\"productId\":\"premium\",\"purchaseState\":0,\"purchaseToken\":\"t\"}", "sig"));

        assertTrue(activity.isOnResultStep());
        activity.setStep(203);
        assertFalse(activity.isOnResultStep());
    }
}
