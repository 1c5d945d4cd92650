package app.storage;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import app.prefs.AppPrefs;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class YoutubePlayerTest {

    private static final String PAGE = "file:////android_asset/pauseVideo/webvideo.html";

    /** A start time given in minutes and seconds starts the page at the total seconds. */
    @Test
    public void startTimeInMinutesAndSeconds() {
        Activity activity = Robolectric.buildActivity(Activity.class).get();
        YoutubePlayer player = new YoutubePlayer(activity, 3, "https://youtu.be/abcDEF12345#t=1m30s", "");

        String url = player.buildPageUrl(PAGE);
        assertTrue(url, url.startsWith(PAGE + "?videoid=abcDEF12345&activityname=Activity&devicetype=1&gotime=90&pkg="));
    }

    /** A configured own video for the action replaces the given one and is flagged to the page. */
    @Test
    public void configuredOwnVideoReplacesGivenOne() {
        Activity activity = Robolectric.buildActivity(Activity.class).get();
        AppPrefs.getPrefs(activity).edit()
                .putString("leapvideo_config", "{\"7\":\"https://www.youtube.com/embed/OWNvideo_01\"}").commit();

        YoutubePlayer player = new YoutubePlayer(activity, 7, "https://youtu.be/abcDEF12345", "");

        assertEquals("https://www.youtube.com/embed/OWNvideo_01", player.videoUrl);
        String url = player.buildPageUrl(PAGE);
        assertTrue(url, url.contains("?videoid=OWNvideo_01&"));
        assertTrue(url, url.endsWith("&selfvideo=1"));
    }
}
