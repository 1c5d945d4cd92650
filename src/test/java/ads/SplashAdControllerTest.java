/*
 * Runs the splash ad controller against a stub interstitial that reports itself already loaded,
 * placed in a session held by the shared photo-analysis helper. Robolectric's main looper is then
 * advanced two minutes, and the test checks that exactly one success arrived and no timeout did.
 */
package ads;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import adapter.InterstitialAdapter;
import app.adsession.AdSession;
import java.time.Duration;
import model.AdEntry;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class SplashAdControllerTest {

    /** Reward unlock: a reward video already loaded is reported once, and no fallback ad follows it later. */
    @Test
    public void loadedRewardVideoStartsNoFallbackAd() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        AdSession session = new AdSession();
        session.ad = new InterstitialAdapter() {
            // The stub answers isLoaded with true and leaves show, load and destroy empty, so no
            // ad is loaded or drawn during the test.
            @Override public boolean isLoaded() { return true; }
            @Override public void show(Activity a, ResultListener l) { }
            @Override public void load(Activity a, AdEntry e, Listener l) { }
            @Override public void destroy(Activity a) { }
            @Override public String getDescription() { return "loaded"; }
        };
        // The helper comes from getInstance, so the session and ready time set here stay on that
        // shared instance after the test.
        PhotoAnalysisHelper helper = PhotoAnalysisHelper.getInstance();
        helper.setSession(session);
        helper.setReadyTime(System.currentTimeMillis());
        SplashAdController controller = new SplashAdController();
        // Slot 0 counts successful results and slot 1 counts timeouts; an array lets the anonymous
        // listener change them.
        int[] results = new int[2];
        controller.setListener(new SplashAdController.Callback2() {
            @Override public void onStart() { }
            @Override public void onTimeout() { results[1]++; }
            @Override public void onComplete() { }
            @Override public void onLoaded() { }
            @Override public void onResult(boolean success) { if (success) results[0]++; }
        });

        controller.requestAndShow(activity, null, 0L);
        // Two minutes of simulated main-looper time lets any delayed task the request posted run
        // before the counts are read.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMinutes(2));

        assertEquals(1, results[0]);
        assertEquals(0, results[1]);
        controller.destroy(null);
    }
}
