package com.google.music.ui;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import app.music2.DownloadResultEvent;
import app.music2.MusicDownloader;
import app.music2.ProgressEvent;
import com.google.music.model.MusicData;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class MusicSettingTracksTest {

    /** The workout music screen opens and lists the tracks of the bundled music list. */
    @Test
    public void musicScreenListsBundledTracks() {
        MusicSettingActivity screen = Robolectric.buildActivity(MusicSettingActivity.class).setup().get();
        shadowOf(Looper.getMainLooper()).idle();

        assertEquals(3, screen.getRecyclerView().getAdapter().getItemCount());
        assertEquals("yoga_01.mp3", screen.getMusicList().get(0).getMusic());
    }

    /** A finished download marks its track downloaded (1); a failed one marks it not downloaded (0). */
    @Test
    public void downloadResultSetsTrackStatus() {
        MusicSettingActivity screen = Robolectric.buildActivity(MusicSettingActivity.class).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        MusicData track = screen.getMusicList().get(1);
        String id = track.getMusic();

        // The screen listens to the download as MusicDownloader.download registers it.
        MusicDownloader.Companion.getDownloadCallbacks().put(id, screen);
        new ProgressEvent(id, 40).run();
        assertEquals(2, track.getStatus());
        new DownloadResultEvent(true, id).run();
        assertEquals(1, track.getStatus());

        MusicDownloader.Companion.getDownloadCallbacks().put(id, screen);
        new ProgressEvent(id, 40).run();
        new DownloadResultEvent(false, id).run();
        assertEquals(0, track.getStatus());
    }
}
