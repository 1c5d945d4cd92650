package app.music;

import static org.junit.Assert.assertTrue;

import android.content.Context;
import java.io.File;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class MusicFileHelperTest {

    /** A music name under a folder not made yet gets its folder and file made. */
    @Test
    public void nameInNewSubfolderIsCreated() {
        Context context = RuntimeEnvironment.getApplication();

        File file = MusicFileHelper.getMusicFile(context, "relax/rain.mp3");

        assertTrue(file.isFile());
    }
}
