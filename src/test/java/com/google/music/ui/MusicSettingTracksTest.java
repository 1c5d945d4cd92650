package com.google.music.ui;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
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
}
