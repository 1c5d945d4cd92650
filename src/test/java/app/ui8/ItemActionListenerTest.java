/*
 * Checks that a subscriber tapping a saved skin analysis opens the report screen with that
 * analysis in a bundle extra. The purchase goes into SubscriptionChecker's static list and is
 * cleared after each test, so other tests see an unpaid user.
 */
package app.ui8;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Bundle;
import androidx.appcompat.app.AppCompatActivity;
import app.model2.EmptyBaseHolder;
import app.strings.NetUtils;
import app.subscription.SubscriptionChecker;
import com.android.billingclient.api.Purchase;
import face.yoga.exercise.massage.skincare.activity.AnalysisReportActivity;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class ItemActionListenerTest {

    @After
    public void backToUnpaid() {
        // The purchase list is static and shared by every test in the process.
        SubscriptionChecker.currentPurchases.clear();
    }

    /** A subscriber tapping a saved analysis opens its report with that analysis. */
    @Test
    public void savedResultOpensReportForSubscriber() throws Exception {
        // A premium purchase in purchased state 0, built from JSON and a signature string, makes
        // the user count as subscribed.
        SubscriptionChecker.currentPurchases.add(
                new Purchase("{\"productId\":\"premium\",\"purchaseState\":0,\"purchaseToken\":\"t\"}", "sig"));
        AppCompatActivity activity = Robolectric.buildActivity(AppCompatActivity.class).setup().get();
        EmptyBaseHolder saved = new EmptyBaseHolder();
        saved.timestamp = 1700000000000L;
        saved.score = 87;

        // Position 1 with the saved holder; the fragment is new and never attached.
        new ItemActionListener(activity, new SkinResultFragment()).onItemClick(1, saved);

        Intent report = shadowOf(activity).getNextStartedActivity();
        assertNotNull(report);
        assertEquals(AnalysisReportActivity.class.getName(), report.getComponent().getClassName());
        // The bundle key and the entry key both come from decoder calls. The holder arrives
        // through serialization, so its score and timestamp are compared field by field.
        Bundle bundle = report.getBundleExtra(NetUtils.decodeString("", ""));
        EmptyBaseHolder shown = (EmptyBaseHolder) bundle.getSerializable(NetUtils.decodeString("", ""));
        assertEquals(87, shown.score);
        assertEquals(1700000000000L, shown.timestamp);
    }
}
