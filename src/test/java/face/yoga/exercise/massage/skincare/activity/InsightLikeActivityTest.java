/*
 * Writes articles 7 and 8 to disk and records both in the download list. It stores like states in
 * which 7 has state 1 and 8 has state 0. It then runs the liked-insights reload coroutine on the
 * IO dispatcher against an activity that was only built. Because the results arrive from the
 * background, the test polls the activity's type registry while idling the main looper, and it
 * expects only article 7.
 */
package face.yoga.exercise.massage.skincare.activity;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.os.Looper;
import app.callbacks.ActivityUiUpdater;
import app.coroutines.CoroutineLauncher;
import app.insight.InsightLikesUpdateCoroutine;
import app.util6.AppConfig;
import app.util6.InsightFiles;
import com.google.gson.Gson;
import java.io.File;
import java.io.FileWriter;
import java.util.List;
import kotlinx.coroutines.CoroutineScopeKt;
import kotlinx.coroutines.Dispatchers;
import model.Article;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class InsightLikeActivityTest {

    /** The liked-insights list is filled with the downloaded articles the user liked, and not the unliked ones. */
    @Test
    public void listsLikedArticles() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        saveArticle(context, 7);
        saveArticle(context, 8);
        // Entries are joined by '#', and each one matches a folder name that saveArticle makes:
        // the id followed by "_1".
        AppConfig.getPreferences(context).edit().putString("download_list", "7_1#8_1").commit();
        AppConfig.shared().saveInsightLikes(context,
                "[{\"id\":7,\"count\":1,\"state\":1},{\"id\":8,\"count\":1,\"state\":0}]");
        // The activity is built with get() only, so no lifecycle step runs and the reload is
        // launched by hand below.
        InsightLikeActivity likes = Robolectric.buildActivity(InsightLikeActivity.class).get();

        // the reload the screen starts each time it is shown
        CoroutineLauncher.launch(CoroutineScopeKt.CoroutineScope(Dispatchers.getIO()), null, null,
                new InsightLikesUpdateCoroutine(likes, new ActivityUiUpdater(likes, 1), null), 3);
        List<?> items = likes.getTypeRegistry().getItems();
        // Waits at most 100 rounds of 50 ms, about 5 s, and each round idles the main looper so
        // that UI updates posted from the IO thread get to run. If nothing arrives, the size check
        // below fails with 0.
        for (int i = 0; i < 100 && items.isEmpty(); i++) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idle();
            items = likes.getTypeRegistry().getItems();
        }

        assertEquals(1, items.size());
        assertEquals(7, ((Article) items.get(0)).id);
    }

    private static void saveArticle(Context context, int id) throws Exception {
        Article article = new Article();
        article.id = id;
        File dir = new File(InsightFiles.getInsightDir(context) + id + "_1");
        dir.mkdirs();
        try (FileWriter out = new FileWriter(new File(dir, "article.json"))) {
            out.write(new Gson().toJson(article));
        }
    }
}
