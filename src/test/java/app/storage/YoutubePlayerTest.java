/*
 * Checks, under Robolectric, how YoutubePlayer turns a video link and an action id into the query
 * string of a local player page, and which WebView load errors fail the player. Each test uses a
 * bare Activity as context. The second test writes a per-action video map into AppPrefs before
 * building the player, and reads videoUrl straight after the constructor. The third loads the
 * player into a FrameLayout and feeds errors to the WebViewClient that the WebView's shadow
 * recorded.
 */
package app.storage;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.net.Uri;
import android.webkit.WebResourceError;
import android.webkit.WebResourceRequest;
import android.webkit.WebViewClient;
import android.widget.FrameLayout;
import app.prefs.AppPrefs;
import java.util.Collections;
import java.util.Map;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class YoutubePlayerTest {

    /**
     * Only a prefix for buildPageUrl: the asserted URLs start with it, followed by the query
     * string. It is never loaded here.
     */
    private static final String PAGE = "file:////android_asset/pauseVideo/webvideo.html";

    /** A start time given in minutes and seconds starts the page at the total seconds. */
    @Test
    public void startTimeInMinutesAndSeconds() {
        Activity activity = Robolectric.buildActivity(Activity.class).get();
        // The fragment t=1m30s gives 1 × 60 + 30 = 90 seconds, expected as gotime=90. The video id
        // is the path after the short-link host.
        YoutubePlayer player = new YoutubePlayer(activity, 3, "https://youtu.be/abcDEF12345#t=1m30s", "");

        String url = player.buildPageUrl(PAGE);
        // The prefix also fixes the parameter order: videoid, activityname (the Activity's simple
        // class name), devicetype, gotime, then pkg, whose value is not checked. The URL is the
        // assertion message, so a failure prints it.
        assertTrue(url, url.startsWith(PAGE + "?videoid=abcDEF12345&activityname=Activity&devicetype=1&gotime=90&pkg="));
    }

    /** A configured own video for the action replaces the given one and is flagged to the page. */
    @Test
    public void configuredOwnVideoReplacesGivenOne() {
        Activity activity = Robolectric.buildActivity(Activity.class).get();
        // Action ids are string keys mapped to embed URLs, and only key 7 matches the player built
        // next. commit writes synchronously, so the constructor can read the entry.
        AppPrefs.getPrefs(activity).edit()
                .putString("leapvideo_config", "{\"7\":\"https://www.youtube.com/embed/OWNvideo_01\"}").commit();

        YoutubePlayer player = new YoutubePlayer(activity, 7, "https://youtu.be/abcDEF12345", "");

        // The configured link replaces the one passed in. The page gets the id from its embed
        // path, here OWNvideo_01.
        assertEquals("https://www.youtube.com/embed/OWNvideo_01", player.videoUrl);
        String url = player.buildPageUrl(PAGE);
        assertTrue(url, url.contains("?videoid=OWNvideo_01&"));
        // A configured video is marked with selfvideo=1, which ends the query.
        assertTrue(url, url.endsWith("&selfvideo=1"));
    }

    /** Something else on the page failing (an ad, a tracker) leaves the video up; its own frame failing fails the player. */
    @Test
    public void onlyTheVideoFrameFailingFailsThePlayer() {
        // setup() drives this activity through its lifecycle, unlike the build-only activities
        // above.
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        YoutubePlayer player = new YoutubePlayer(activity, 3, "https://youtu.be/abcDEF12345", "");
        // One-element array, so the anonymous listener can count onError calls; onReady is
        // ignored.
        int[] errors = {0};
        player.load(new FrameLayout(activity), new YoutubePlayer.Listener() {
            @Override public void onReady() {}
            @Override public void onError() { errors[0]++; }
        });
        WebViewClient client = shadowOf(player.webView).getWebViewClient();
        // Host-lookup failure, as an offline device reports it. The same error object goes with
        // both requests below, so only the request URL differs.
        WebResourceError offline = new WebResourceError() {
            @Override public int getErrorCode() { return WebViewClient.ERROR_HOST_LOOKUP; }
            @Override public CharSequence getDescription() { return "net::ERR_NAME_NOT_RESOLVED"; }
        };

        // A subframe request to an ad host fails: no onError, and loadFailed stays false.
        client.onReceivedError(player.webView, frameRequest("https://googleads.g.doubleclick.net/pagead/id"), offline);
        assertEquals(0, errors[0]);
        assertFalse(player.loadFailed);

        // The player's own embed frame for the same video id fails: onError fires once and
        // loadFailed is set.
        client.onReceivedError(player.webView, frameRequest("https://www.youtube.com/embed/abcDEF12345?playsinline=1"), offline);
        assertEquals(1, errors[0]);
        assertTrue(player.loadFailed);
    }

    /**
     * Builds a GET request for url that is not for the main frame and has no headers. Both errors
     * therefore come from subframes, and the client has only the URL to tell them apart.
     */
    private static WebResourceRequest frameRequest(String url) {
        return new WebResourceRequest() {
            @Override public Uri getUrl() { return Uri.parse(url); }
            @Override public boolean isForMainFrame() { return false; }
            @Override public boolean isRedirect() { return false; }
            @Override public boolean hasGesture() { return false; }
            @Override public String getMethod() { return "GET"; }
            @Override public Map<String, String> getRequestHeaders() { return Collections.emptyMap(); }
        };
    }
}
