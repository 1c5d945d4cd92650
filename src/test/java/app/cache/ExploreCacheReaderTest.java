package app.cache;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import app.exercise.ExerciseLoader;
import app.explore.ExploreData;
import app.explore.ExploreInitTask;
import app.explore2.ExplorePrefs;
import app.locale.LanguageManager;
import app.music.JsonFileReader;
import face.yoga.exercise.massage.skincare.App;
import java.io.File;
import java.nio.file.Files;
import java.util.Locale;
import java.util.concurrent.TimeUnit;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import workout.ModuleRecord;

@RunWith(RobolectricTestRunner.class)
public class ExploreCacheReaderTest {

    /**
     * Waits for the explore start-up of this test's app, then runs it again in the language of an
     * en-US device: the first run may have read the language another test left behind.
     */
    public static void initExplore(Context context) throws InterruptedException {
        for (int i = 0; i < 200 && ExplorePrefs.getExploreString(context, "explore_defaultassets_config").isEmpty(); i++) {
            Thread.sleep(50);
        }
        ExploreData.initLatch.await(10, TimeUnit.SECONDS);
        LanguageManager.currentLocale = Locale.US;
        new ExploreInitTask((App) context).run();
    }

    /** A downloaded explore pack is read while its config is on the device; without it the default pack of the assets is. */
    @Test
    public void downloadedPackUntilItsConfigIsMissing() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        initExplore(context);
        File dir = new File(JsonFileReader.getDestDir(2, context));
        new File(dir, "strings").mkdirs();
        Files.writeString(new File(dir, "config").toPath(), "{\"workouts\":{}}");
        Files.writeString(new File(dir, "strings/" + ExerciseLoader.INSTANCE.getLocaleCode()).toPath(), "{}");
        ExplorePrefs.putExploreStringSync(context, "explore_config", "{\"ver\":2}");

        ModuleRecord downloaded = ExploreCacheReader.read(context);
        assertEquals(2, downloaded.type);
        assertEquals(dir.getPath(), downloaded.id);

        new File(dir, "config").delete();
        ModuleRecord bundled = ExploreCacheReader.read(context);
        assertEquals(1, bundled.type);
        assertEquals("explore_default", bundled.id);
        assertTrue(bundled.isValid());
        assertTrue(bundled.getPayload().getJSONObject("workoutlists").has("570"));
    }
}
