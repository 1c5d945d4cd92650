/*
 * Opens the same test screen twice, first as an unpaid user and then with a purchase on record.
 * Only the first opening may create the splash ad loader, and the second must leave both ad
 * loaders empty. The loaders are static singletons, so they are reset before the test, between the
 * two screens and after the test.
 */
package base;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;

import ads.EndAdLoader;
import ads.SplashAdLoader;
import app.subscription.SubscriptionChecker;
import com.android.billingclient.api.Purchase;
import face.yoga.exercise.massage.skincare.activity.TestActivity;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class BaseActivityAdsTest {

    @Before
    public void noLoadersYet() {
        // Clearing both singletons first stops a loader left behind by an earlier test from
        // passing the non-null check.
        SplashAdLoader.instance = null;
        EndAdLoader.Companion.setInstance(null);
    }

    @After
    public void unpaidAgain() {
        SubscriptionChecker.currentPurchases.clear();
        noLoadersYet();
    }

    /** A screen opened by an unpaid user sets up the ad loading; a paid user's screen loads no ads. */
    @Test
    public void adLoadersOnlyForUnpaidUsers() throws Exception {
        Robolectric.buildActivity(TestActivity.class).setup();
        assertNotNull(SplashAdLoader.instance);

        // Resetting here means the null checks below see only what the paid user's screen did.
        noLoadersYet();
        SubscriptionChecker.currentPurchases
                .add(new Purchase("{\"productId\":\"premium\",\"purchaseState\":0}", ""));
        Robolectric.buildActivity(TestActivity.class).setup();
        assertNull(SplashAdLoader.instance);
        assertNull(EndAdLoader.Companion.getInstance());
    }
}
