/*
 * Checks the insights feature in three places. The splash-time loader copies the region's topic
 * config into preferences and marks the topics new. The main screen's insights tab lists the
 * downloaded articles. The background clean-up removes article folders that the download list does
 * not name. A helper writes each article as Gson JSON into a folder named id_version under the
 * insight directory. The download list in AppConfig preferences names the current packages as
 * id_version pairs joined by #.
 */
package app.ui8;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.os.Parcel;
import android.view.View;
import android.widget.TextView;
import androidx.recyclerview.widget.RecyclerView;
import app.callbacks.BackgroundTaskRunner;
import app.callbacks.SplashInitCoroutine2;
import app.core.FeatureFlags;
import app.log2.SettingsPrefs;
import app.util6.AppConfig;
import app.util6.InsightFiles;
import com.google.gson.Gson;
import face.yoga.exercise.massage.skincare.R;
import face.yoga.exercise.massage.skincare.activity.MainActivity;
import face.yoga.exercise.massage.skincare.activity.SplashActivity;
import java.io.File;
import java.io.FileWriter;
import java.util.ArrayList;
import model.Article;
import model.Block;
import model.TextSegment;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class InsightFragmentTest {

    /** On the first start the region's insight topics, none of them seen before, are all marked new. */
    @Test
    public void firstStartMarksRegionTopicsNew() {
        Context context = RuntimeEnvironment.getApplication();
        // Static config read by the loader: topic 101 with value 1, set before load().
        FeatureFlags.configValue3 = "{\"101\":1}";

        new SplashInitCoroutine2(Robolectric.buildActivity(SplashActivity.class).get()).load();

        assertEquals("{\"101\":1}", SettingsPrefs.getStringPref(context, "insight_config", ""));
        // The config is stored as given, and show_new_insight holds the same topic key with 0.
        assertEquals("{\"101\":0}", SettingsPrefs.getStringPref(context, "show_new_insight", ""));
    }

    /**
     * The main screen's insights tab lists the downloaded articles in their topic's row, the
     * featured one last, as cards whose articles can be handed to the article screen.
     */
    @Test
    public void tabListsDownloadedArticles() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        // Article 4 at version 2 is featured; article 6 at version 1 is not. Both are tagged skin
        // care.
        saveArticle(context, 4, 2, 1, "Featured tip");
        saveArticle(context, 6, 1, 0, "Plain tip");
        // The download list names both packages.
        AppConfig.getPreferences(context).edit().putString("download_list", "4_2#6_1").commit();

        MainActivity main = Robolectric.buildActivity(MainActivity.class,
                new Intent(context, MainActivity.class).putExtra("tab", 2)).setup().get();
        // Tab 2 is read from fragmentCache[2], not as the current fragment.
        InsightFragment tab = (InsightFragment) main.fragmentCache[2];
        // Polls up to 100 rounds of 50 ms, idling the main looper each round, until the skin care
        // adapter exists and holds both articles.
        for (int i = 0; i < 100 && (tab.getSkinCareAdapter() == null || tab.getSkinCareAdapter().getItems().size() < 2); i++) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idle();
        }

        assertEquals(View.VISIBLE, tab.getRecyclerViewSkinCare().getVisibility());
        // No article has the hair care tag, so that row stays hidden.
        assertEquals(View.GONE, tab.getRecyclerViewHairCare().getVisibility());
        RecyclerView row = tab.getRecyclerViewSkinCare().findViewById(R.id.recycler);
        assertEquals(2, row.getChildCount());
        // The featured article comes last even though its id is lower.
        assertEquals("Plain tip", ((TextView) row.getChildAt(0).findViewById(R.id.tv_marked_part)).getText().toString());
        assertEquals("Featured tip", ((TextView) row.getChildAt(1).findViewById(R.id.tv_marked_part)).getText().toString());
        Parcel parcel = Parcel.obtain();
        // writeSerializable throws if any item cannot be serialized; that throw is the check that
        // the articles can be handed to the article screen. Nothing is read back.
        parcel.writeSerializable(new ArrayList<>(tab.getSkinCareAdapter().getItems()));
        parcel.recycle();
    }

    /** The start-up clean-up keeps the downloaded packages and deletes the versions no record names. */
    @Test
    public void cleanUpKeepsDownloadedPackages() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        // Two versions of article 4, and only 4_1 is on the download list.
        saveArticle(context, 4, 0, 0, "Old");
        saveArticle(context, 4, 1, 0, "New");
        AppConfig.getPreferences(context).edit().putString("download_list", "4_1").commit();

        // Runs the clean-up on the test thread, with argument 4.
        new BackgroundTaskRunner(context, 4).run();

        assertTrue(new File(InsightFiles.getInsightDir(context) + "4_1").exists());
        assertFalse(new File(InsightFiles.getInsightDir(context) + "4_0").exists());
    }

    /** Writes article [id] of the skin care topic as its unpacked package "id_version" holds it. */
    private static void saveArticle(Context context, int id, int version, int featured, String title) throws Exception {
        Article article = new Article();
        article.id = id;
        article.featured = featured;
        Article.Tag skinCare = new Article.Tag();
        skinCare.id = 5;
        article.tags.add(skinCare);
        Block cover = new Block();
        cover.backgroundColor = "#FFE4EC";
        cover.heading = new TextSegment();
        cover.heading.text = title;
        article.blocks.add(cover);
        File dir = new File(InsightFiles.getInsightDir(context) + id + "_" + version);
        dir.mkdirs();
        try (FileWriter out = new FileWriter(new File(dir, "article.json"))) {
            out.write(new Gson().toJson(article));
        }
    }
}
