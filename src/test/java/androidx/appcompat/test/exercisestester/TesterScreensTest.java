/*
 * Opens the video test screen with an action id and a video link, then checks that the player web
 * view inside its container loads the bundled local player page built from that link and that the
 * link is shown as text.
 */
package androidx.appcompat.test.exercisestester;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.webkit.WebView;
import android.widget.FrameLayout;
import android.widget.TextView;
import face.yoga.exercise.massage.skincare.R;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class TesterScreensTest {

    /** The video screen loads the bundled player page for the video id and start time. */
    @Test
    public void videoScreenLoadsPlayerPage() {
        // The v parameter gives the id abcDEF12345 and t gives the start second 90; both come back
        // as videoid and gotime in the expected page URL.
        String url = "https://www.youtube.com/watch?v=abcDEF12345&t=90";
        Intent intent = new Intent().putExtra("action_id", 5).putExtra("video_url", url);
        YoutubeVideoActivity screen = Robolectric.buildActivity(YoutubeVideoActivity.class, intent).setup().get();

        FrameLayout player = screen.findViewById(R.id.elvPlayer);
        // The web view is taken as the first child of the player container.
        WebView page = (WebView) player.getChildAt(0);
        assertEquals("file:////android_asset/pauseVideo/webvideo.html?videoid=abcDEF12345"
                        + "&activityname=YoutubeVideoActivity&devicetype=1&gotime=90&pkg=face.yoga.exercise.massage.skincare",
                shadowOf(page).getLastLoadedUrl());
        assertEquals(url, ((TextView) screen.findViewById(R.id.txtVideoUrl)).getText().toString());
    }
}
