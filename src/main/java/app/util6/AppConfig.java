/*
 * Shares one instance whose public fields cache settings, while its methods read and write the
 * "app_config" preference file directly. Likes and marks are kept as string sets of article ids,
 * insight likes as a JSON array, and the page timing is derived from "auto_second". Callers read
 * and change the fields without any locking.
 */
package app.util6;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.res.Configuration;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.Set;

import app.context.AppContext;
import model.InsightLike;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * The article (insight) reader's settings: one shared instance that caches some preference
 * values in fields (-1 = not read yet), and the preference file that keeps them.
 */
public final class AppConfig {

    /**
     * The name of the one preference file that every getter and setter here uses.
     */
    private static final String PREFS = "app_config";
    /**
     * Both keys hold string sets of article ids, with each id written in decimal.
     */
    private static final String KEY_LIKED = "liked_articles";
    private static final String KEY_MARKED = "marked_articles";
    /**
     * Created when the class loads; all four accessors return this same object.
     */
    private static final AppConfig INSTANCE = new AppConfig();

    /** Extra logging of debug builds. */
    public static boolean isDebug = false;

    public int shareType = -1;
    public String feedbackEmail = "";
    public String feedbackColor = "";
    public String versionCode = "";
    public String fileProviderAuthority = "";
    public int introState = -1;
    public int introCount = -1;
    public int debugState = -1;
    /**
     * DebugUtils.isDebugMode fills this from "debug_mode" as 1 or 0 on its first call.
     */
    public int debugModeState = -1;
    /** Seconds a page shows before the reader moves on ("auto_second"). */
    public int autoSecond = -1;
    /** The language the reader shows its articles in. */
    public String language = "";
    public boolean showNaviBar;
    public boolean enabled;

    /**
     * A private constructor keeps INSTANCE the only object of this class.
     */
    private AppConfig() {
    }

    public static AppConfig getInstance() {
        return INSTANCE;
    }

    public static AppConfig get() {
        return INSTANCE;
    }

    public static AppConfig shared() {
        return INSTANCE;
    }

    public static AppConfig config() {
        return INSTANCE;
    }

    /** Sets the language the reader shows its articles in. */
    public void setLanguage(Context context, java.util.Locale locale) {
        // Keeps only the language code, so a Brazilian Portuguese locale gives "pt". The value
        // lives in the field alone and is not written to preferences.
        language = locale.getLanguage();
    }

    public static SharedPreferences getPreferences(Context context) {
        return context.getSharedPreferences(PREFS, Context.MODE_PRIVATE);
    }

    public static SharedPreferences getPrefs(Context context) {
        return getPreferences(context);
    }

    /** Keeps the like state (0 none, 1 like, 2 dislike) of one item of a workout. */
    public static void setLikeState(long workoutId, long itemId, int state) {
        // Takes its context from AppContext rather than from a parameter. Workout 7, item 3 gives
        // the key "like_state_7_3".
        getPreferences(AppContext.get()).edit()
                .putInt("like_state_" + workoutId + "_" + itemId, state).apply();
    }

    public String getInfo(Context context) {
        // Renders the whole preference map as text, such as "{auto_second=16}".
        return String.valueOf(getPreferences(context).getAll());
    }

    public boolean isDarkMode(Context context) {
        // Only the night bits of uiMode count, so UI_MODE_NIGHT_NO and UI_MODE_NIGHT_UNDEFINED
        // both give false.
        return (context.getResources().getConfiguration().uiMode & Configuration.UI_MODE_NIGHT_MASK)
                == Configuration.UI_MODE_NIGHT_YES;
    }

    public boolean isDarkTheme(Context context) {
        return isDarkMode(context);
    }

    public boolean isNightMode(Context context) {
        return isDarkMode(context);
    }

    /** Time a page shows before the reader moves on, in ticks of 10 ms ("auto_second" seconds). */
    public float getDuration(Context context) {
        // With the default of 16 seconds this gives 16 * 100 = 1600 ticks of 10 ms.
        return getPreferences(context).getInt("auto_second", 16) * 100f;
    }

    /** The share of the duration that is one percent of a page's progress bar. */
    public float getProgressScale(Context context) {
        // With the default, 1600 / 100 = 16 ticks make up one percent of the bar.
        return getDuration(context) / 100f;
    }

    public float getPageWidth(Context context) {
        // Returns the progress scale itself, so 16 with the default setting.
        return getProgressScale(context);
    }

    public float getScreenWidthDp(Context context) {
        // screenWidthDp is an int and is only widened to float here.
        return context.getResources().getConfiguration().screenWidthDp;
    }

    public float getDensityScale(Context context) {
        return context.getResources().getDisplayMetrics().density;
    }

    /**
     * Gives 1.0 until a spacing has been stored.
     */
    public float getLineSpacing(Context context) {
        return getPreferences(context).getFloat("line_spacing", 1.0f);
    }

    public boolean isActionEnabled(Context context) {
        return getPreferences(context).getBoolean("action_enabled", true);
    }

    /**
     * The preference is read once and then cached, so a later change to "show_intro" is not seen
     * while introCount holds 0 or 1.
     */
    public boolean shouldShowIntro(Context context) {
        if (introCount == -1) {
            introCount = getPreferences(context).getBoolean("show_intro", true) ? 1 : 0;
        }
        return introCount == 1;
    }

    public boolean isLiked(int articleId, Context context) {
        // Ids are compared as strings, so article 42 is looked up as "42".
        return contains(context, KEY_LIKED, articleId);
    }

    public void toggleLike(int articleId, Context context) {
        toggle(context, KEY_LIKED, articleId);
    }

    public boolean isMarked(int articleId, Context context) {
        return contains(context, KEY_MARKED, articleId);
    }

    public boolean isSaved(int articleId, Context context) {
        return isMarked(articleId, context);
    }

    public void toggleMark(int articleId, Context context) {
        toggle(context, KEY_MARKED, articleId);
    }

    /** "#"-separated "versionId_count" records. */
    public String getVersionCounts(Context context) {
        return getPreferences(context).getString("version_counts", "");
    }

    /** "#"-separated "id_version" records of the downloaded insight (article) packages. */
    public String getDownloadList(Context context) {
        // For example "12_3#15_1". InsightDownloader.onDownloaded replaces any record with the
        // same id, and FileUtils.getArticle takes the last match.
        return getPreferences(context).getString("download_list", "");
    }

    public String getInsightLikesJson(Context context) {
        // The "[]" default makes loadInsightLikes return an empty list before anything has been
        // saved.
        return getPreferences(context).getString("insight_likes", "[]");
    }

    /** The like records kept in the insight_likes JSON array. */
    public ArrayList<InsightLike> loadInsightLikes(Context context) {
        ArrayList<InsightLike> likes = new ArrayList<>();
        try {
            // Text that is not a JSON array throws here and leaves the list empty.
            JSONArray array = new JSONArray(getInsightLikesJson(context));
            for (int i = 0; i < array.length(); i++) {
                JSONObject item = array.optJSONObject(i);
                // Elements that are not JSON objects are skipped.
                if (item != null) {
                    likes.add(InsightLike.fromJson(item));
                }
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return likes;
    }

    public void saveInsightLikes(Context context, String json) {
        // The text is stored exactly as given; it is only parsed when loadInsightLikes reads it.
        getPreferences(context).edit().putString("insight_likes", json).apply();
    }

    private static boolean contains(Context context, String key, int articleId) {
        // The empty default set is used only when the key has never been written.
        return getPreferences(context).getStringSet(key, new HashSet<>()).contains(String.valueOf(articleId));
    }

    private static void toggle(Context context, String key, int articleId) {
        // Works on a copy, because the set returned by getStringSet must not be modified in place.
        Set<String> ids = new HashSet<>(getPreferences(context).getStringSet(key, new HashSet<>()));
        String id = String.valueOf(articleId);
        // remove returns false when the id is absent, so the id is added instead; toggling 42
        // twice restores the original set.
        if (!ids.remove(id)) {
            ids.add(id);
        }
        getPreferences(context).edit().putStringSet(key, ids).apply();
    }
}
