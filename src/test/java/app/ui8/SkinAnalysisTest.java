package app.ui8;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;
import app.model2.EmptyBaseHolder;
import app.plan.ui.ScanFragment;
import app.strings.NetUtils;
import app.subscription.SubscriptionChecker;
import com.android.billingclient.api.Purchase;
import face.yoga.exercise.massage.skincare.R;
import face.yoga.exercise.massage.skincare.activity.ScanActivity;
import face.yoga.exercise.massage.skincare.iap.PayActivity;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/**
 * The selfie skin analysis. Its screen checks the app's signature, so the page of saved results
 * is hosted on a plain screen; the saved results themselves sit in a database whose name the app
 * hides, so the page lists none.
 */
@RunWith(RobolectricTestRunner.class)
public class SkinAnalysisTest {

    @After
    public void unpaidAgain() {
        SubscriptionChecker.currentPurchases.clear();
    }

    private Intent tapScanButton() {
        AppCompatActivity host = Robolectric.buildActivity(AppCompatActivity.class).setup().get();
        SkinResultFragment results = new SkinResultFragment();
        host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, results, "results").commitNow();
        results.getActionButton().performClick();
        Intent next = shadowOf(host).getNextStartedActivity();
        assertNotNull(next);
        return next;
    }

    /** A subscriber's scan button opens the face scan, which shows its camera page with the lens switch. */
    @Test
    public void subscriberScanOpensCameraPage() throws Exception {
        SubscriptionChecker.currentPurchases.add(
                new Purchase("{\"productId\":\"premium\",\"purchaseState\":0,\"purchaseToken\":\"t\"}", "sig"));
        Intent scan = tapScanButton();
        assertEquals(ScanActivity.class.getName(), scan.getComponent().getClassName());

        ScanActivity screen = Robolectric.buildActivity(ScanActivity.class, scan).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        Fragment page = screen.getSupportFragmentManager().findFragmentById(R.id.fragment_container);
        assertTrue(page instanceof ScanFragment);
        assertEquals(View.VISIBLE, ((ScanFragment) page).getCameraSwitchView().getVisibility());
    }

    /** The premium gate sends a non-subscriber's scan to the paywall, as screen 21. */
    @Test
    public void nonSubscriberScanOpensPaywall() {
        Intent pay = tapScanButton();
        assertEquals(PayActivity.class.getName(), pay.getComponent().getClassName());
        assertEquals(21, pay.getIntExtra(NetUtils.decodeString("", ""), -1));
    }

    /** The delete-day dialog opened without a selector closes on its confirm button. */
    @Test
    public void confirmWithoutSelectorClosesDialog() {
        AppCompatActivity host = Robolectric.buildActivity(AppCompatActivity.class).setup().get();
        SkinResultFragment results = new SkinResultFragment();
        host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, results, "results").commitNow();
        results.showDialog(new EmptyBaseHolder(), 0, null);
        android.app.Dialog deleteDay = results.getDialog();
        deleteDay.findViewById(R.id.update_btn).performClick();
        assertFalse(deleteDay.isShowing());
    }
}
