package app.ui8;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.graphics.Rect;
import android.net.ConnectivityManager;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.lifecycle.Lifecycle;
import app.callbacks.ActionClickListener3;
import app.callbacks.ActionClickListener6;
import app.log2.SettingsPrefs;
import app.strings.NetUtils;
import app.subscription.SubscriptionChecker;
import auth.LoginManager;
import com.android.billingclient.api.Purchase;
import com.google.android.gms.common.wrappers.Wrappers;
import app.workout.CompositeTimeline;
import com.google.android.insight.ui.detail.MultiActionClickListener;
import face.yoga.exercise.massage.skincare.R;
import face.yoga.exercise.massage.skincare.activity.HistoryActivity;
import face.yoga.exercise.massage.skincare.activity.ManageSubActivity;
import face.yoga.exercise.massage.skincare.activity.PolicyCompatActivity;
import face.yoga.exercise.massage.skincare.activity.SettingActivity;
import face.yoga.exercise.massage.skincare.dialog.DeleteUserDialog;
import face.yoga.exercise.massage.skincare.dialog.LoginDialog;
import face.yoga.exercise.massage.skincare.iap.PayActivity;
import java.lang.reflect.Field;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/**
 * The Me tab and the settings page. Both pages check the app's signature while they build their
 * views, so each fragment is only attached to its screen (created, without views) and the jobs
 * are run from the click handlers the pages install.
 */
@RunWith(RobolectricTestRunner.class)
public class SettingsJobsTest {

    private FragmentActivity host;

    @Before
    public void setUp() {
        SubscriptionChecker.currentPurchases.clear();
        host = Robolectric.buildActivity(FragmentActivity.class).setup().get();
    }

    private <T extends Fragment> T attach(T fragment) {
        host.getSupportFragmentManager().beginTransaction()
                .add(fragment, fragment.getClass().getSimpleName())
                .setMaxLifecycle(fragment, Lifecycle.State.CREATED)
                .commitNow();
        return fragment;
    }

    private Intent nextStarted() {
        Intent intent = shadowOf(host).getNextStartedActivity();
        assertNotNull("no screen was started", intent);
        return intent;
    }

    // The history card of the Me tab opens the history screen.
    @Test
    public void meTabHistoryCardOpensHistory() {
        StatsFragment stats = attach(new StatsFragment());
        new HistoryClickListener(stats).onClick(new View(host));
        assertEquals(HistoryActivity.class.getName(), nextStarted().getComponent().getClassName());
        assertTrue(stats.historyPending);
    }

    // The settings icon of the Me tab opens the settings page.
    @Test
    public void meTabSettingsIconOpensSettings() {
        StatsFragment stats = attach(new StatsFragment());
        new ActionClickListener3(stats, 5).onClick(new View(host));
        assertEquals(SettingActivity.class.getName(), nextStarted().getComponent().getClassName());
    }

    // The notification switch of the settings turns the workout notifications off.
    @Test
    public void notificationSwitchTurnsNotificationsOff() {
        SettingsFragment settings = attach(new SettingsFragment());
        String key = NetUtils.decodeString("", "");
        assertTrue(SettingsPrefs.getBooleanPref(host, key, true));
        new MultiActionClickListener(settings, 3).onClick(new View(host));
        assertFalse(SettingsPrefs.getBooleanPref(host, key, true));
    }

    // Logged out, the login row shows the sign-in sheet with its sign-in button; tapping it
    // closes the sheet and starts the Google sign-in request, with its progress dialog.
    @Test
    public void loginRowShowsSignInSheet() throws Exception {
        SettingsFragment settings = attach(new SettingsFragment());
        SettingsFragment.showLoginDialog(settings);
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog instanceof LoginDialog);
        assertTrue(dialog.isShowing());
        assertEquals(View.VISIBLE, dialog.findViewById(R.id.layout_logged_out).getVisibility());
        assertEquals(View.GONE, dialog.findViewById(R.id.layout_logged_in).getVisibility());
        shadowOf(Looper.getMainLooper()).idle();
        TextView signIn = dialog.findViewById(R.id.tv_logout);
        assertTrue(signIn.isShown());
        assertTrue(signIn.getGlobalVisibleRect(new Rect()));
        assertEquals(host.getString(R.string.sign_in), signIn.getText().toString());

        resetPlayServicesCache();
        signIn.performClick();
        assertFalse(dialog.isShowing());
        ShadowActivity.IntentForResult request = shadowOf(host).getNextStartedActivityForResult();
        assertNotNull("no sign-in request was started", request);
        assertEquals(30001, request.requestCode);
        assertTrue(LoginManager.INSTANCE.getProgressDialog().isShowing());
    }

    // The account sheet of the login dialog offers the deletion; offline it is refused
    // with a message and the sheet closes.
    @Test
    public void deleteAccountOfflineIsRefused() {
        SettingsFragment settings = attach(new SettingsFragment());
        LoginDialog login = new LoginDialog(host, new CompositeTimeline((Object) settings));
        new ActionClickListener6(login, 5).onClick(new View(host));
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog instanceof DeleteUserDialog);
        assertTrue(dialog.isShowing());

        ConnectivityManager connectivity = (ConnectivityManager) host.getApplicationContext().getSystemService(Context.CONNECTIVITY_SERVICE);
        shadowOf(connectivity).setActiveNetworkInfo(null);
        dialog.findViewById(R.id.btn_delete_cancel).performClick();
        assertEquals(host.getString(R.string.operation_failed), ShadowToast.getTextOfLatestToast());
        assertFalse(dialog.isShowing());
        assertNull(settings.getProgressDialog());
    }

    // Without a stored consent the privacy row opens the privacy policy page.
    @Test
    public void privacyRowOpensPolicyPage() {
        SettingsFragment settings = attach(new SettingsFragment());
        new PrivacySettingsClick(settings).onClick(new View(host));
        assertEquals(PolicyCompatActivity.class.getName(), nextStarted().getComponent().getClassName());
    }

    // With the store app present, the rate row shows the star rating dialog; five stars
    // send the user to the app's store page.
    @Test
    public void rateRowFiveStarsOpenStorePage() {
        PackageInfo store = new PackageInfo();
        store.packageName = "com.android.vending";
        shadowOf(host.getPackageManager()).installPackage(store);
        SettingsFragment settings = attach(new SettingsFragment());
        new RateRowClickListener(settings).onClick(new View(host));
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertNotNull(dialog);
        assertTrue(dialog.isShowing());
        TextView title = dialog.findViewById(R.id.dialog_title);
        assertEquals(host.getString(R.string.str_rate_one), title.getText().toString());

        dialog.findViewById(R.id.star_5).performClick();
        dialog.findViewById(R.id.button).performClick();
        Intent storePage = nextStarted();
        assertEquals(Intent.ACTION_VIEW, storePage.getAction());
        assertEquals("com.android.vending", storePage.getPackage());
        assertEquals("https://play.google.com/store/apps/details?id=" + host.getPackageName(),
                storePage.getDataString());
        assertFalse(dialog.isShowing());
    }

    // For a user without a subscription the VIP row opens the paywall of the settings (13).
    @Test
    public void vipRowOpensSettingsPaywall() {
        SettingsFragment settings = attach(new SettingsFragment());
        new VipRowClickListener(settings, 0).onClick(new View(host));
        Intent intent = nextStarted();
        assertEquals(PayActivity.class.getName(), intent.getComponent().getClassName());
        assertEquals(13, intent.getIntExtra(NetUtils.decodeString("", ""), -1));
    }

    // For a subscriber the VIP row opens the subscription help page instead of the paywall.
    @Test
    public void subscriberVipRowOpensSubscriptionHelp() throws Exception {
        SubscriptionChecker.currentPurchases.add(new Purchase(
                "{\"productId\":\"vip\",\"purchaseToken\":\"token\",\"purchaseState\":0}", "signature"));
        try {
            SettingsFragment settings = attach(new SettingsFragment());
            new VipRowClickListener(settings, 0).onClick(new View(host));
            assertEquals(ManageSubActivity.class.getName(), nextStarted().getComponent().getClassName());
        } finally {
            SubscriptionChecker.currentPurchases.clear();
        }
    }

    // The other rows of the account sheet close it without touching the account.
    @Test
    public void deleteSheetOtherRowsCloseIt() {
        SettingsFragment settings = attach(new SettingsFragment());
        LoginDialog login = new LoginDialog(host, new CompositeTimeline((Object) settings));
        new ActionClickListener6(login, 5).onClick(new View(host));
        Dialog first = ShadowDialog.getLatestDialog();
        first.findViewById(R.id.btn_delete_sign_out).performClick();
        assertFalse(first.isShowing());

        new ActionClickListener6(login, 5).onClick(new View(host));
        Dialog second = ShadowDialog.getLatestDialog();
        second.findViewById(R.id.layout_delete_user).performClick();
        assertFalse(second.isShowing());
        assertNull(settings.getProgressDialog());
    }

    /**
     * Google Play services keeps, for the whole run, the package manager of the first test that
     * reaches it and the app's manifest entries read through it; a later test's app is not in that
     * package manager, so its sign-in would find no Play services version. Forget both.
     */
    private static void resetPlayServicesCache() throws Exception {
        Field wrapper = Wrappers.class.getDeclaredField("zzb");
        wrapper.setAccessible(true);
        Field instance = Wrappers.class.getDeclaredField("zza");
        instance.setAccessible(true);
        wrapper.set(instance.get(null), null);
        Field read = Class.forName("com.google.android.gms.common.internal.zzah").getDeclaredField("zzb");
        read.setAccessible(true);
        read.setBoolean(null, false);
    }
}
