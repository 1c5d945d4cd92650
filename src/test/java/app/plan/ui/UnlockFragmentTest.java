/*
 * Drives UnlockFragment on a plain FragmentActivity. Each test adds the fragment without a view,
 * capped at CREATED, then sets a lock type and calls applyLockState. For type 4 an
 * UnLockByBoost1Dialog is shown: its button starts UnLockBoostActivity for a result and closes the
 * dialog, and its icon finishes the host. For type 2 with a DayStamp set, UnLockAdActivity is
 * started carrying that stamp once main-looper time advances.
 */
package app.plan.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import app.log2.DayStamp;
import face.yoga.exercise.massage.skincare.activity.UnLockAdActivity;
import java.time.Duration;
import androidx.fragment.app.FragmentActivity;
import androidx.lifecycle.Lifecycle;
import face.yoga.exercise.massage.skincare.activity.UnLockBoostActivity;
import face.yoga.exercise.massage.skincare.dialog.UnLockByBoost1Dialog;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class UnlockFragmentTest {

    /** Puts the result page's unlock fragment on the host with a boost lock (type 4). */
    private static void showBoostLock(FragmentActivity host) {
        // setMaxLifecycle(CREATED) keeps the fragment from being started or resumed. commitNow
        // applies the transaction at once, so the fragment is attached before setLockType and
        // applyLockState are called on it.
        UnlockFragment fragment = new UnlockFragment();
        host.getSupportFragmentManager().beginTransaction()
                .add(fragment, "unlock")
                .setMaxLifecycle(fragment, Lifecycle.State.CREATED)
                .commitNow();
        fragment.setLockType(4);
        fragment.applyLockState();
    }

    // A boost lock shows the upgrade offer; its button opens the boost paywall (type 11113).
    @Test
    public void boostLockOffersUpgradePaywall() {
        // setup() takes the host through create, start and resume, so dialogs can be shown and
        // activities started from it.
        FragmentActivity host = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        showBoostLock(host);

        // The offer is expected to be the newest dialog Robolectric recorded while applyLockState
        // ran.
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog instanceof UnLockByBoost1Dialog);
        assertTrue(dialog.isShowing());
        ((UnLockByBoost1Dialog) dialog).buttonView.performClick();

        // Starting for a result records the request code alongside the intent, which lets the next
        // lines check both.
        ShadowActivity.IntentForResult started = shadowOf(host).getNextStartedActivityForResult();
        assertNotNull(started);
        assertEquals(UnLockBoostActivity.class.getName(), started.intent.getComponent().getClassName());
        assertEquals(1114, started.requestCode);
        // Pressing the button also dismisses the offer.
        assertFalse(dialog.isShowing());
    }

    // The close icon of the upgrade offer leaves the locked result page.
    @Test
    public void boostOfferCloseLeavesPage() {
        FragmentActivity host = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        showBoostLock(host);

        UnLockByBoost1Dialog dialog = (UnLockByBoost1Dialog) ShadowDialog.getLatestDialog();
        dialog.iconView.performClick();
        // isFinishing() turns true once finish() has been called on the host.
        assertTrue(host.isFinishing());
    }

    // A result locked until an ad is watched (type 2) opens the unlock-by-ad page with its day stamp.
    @Test
    public void adLockOpensUnlockByAdPage() {
        FragmentActivity host = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        UnlockFragment fragment = new UnlockFragment();
        host.getSupportFragmentManager().beginTransaction()
                .add(fragment, "unlock")
                .setMaxLifecycle(fragment, Lifecycle.State.CREATED)
                .commitNow();
        // The stamp is compared by getDayKey below rather than by identity.
        DayStamp stamp = new DayStamp();
        fragment.setUnlockData(stamp);
        fragment.setLockType(2);
        fragment.applyLockState();
        // The page is expected to open only after main-looper time moves on; idleFor runs every
        // task due within the next 300 ms.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(300));

        Intent unlock = shadowOf(host).getNextStartedActivityForResult().intent;
        assertEquals(UnLockAdActivity.class.getName(), unlock.getComponent().getClassName());
        assertEquals(stamp.getDayKey(), ((DayStamp) unlock.getParcelableExtra(UnLockAdActivity.Companion.getEXTRA_PARAMS())).getDayKey());
    }
}
