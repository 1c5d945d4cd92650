package app.util6;

import android.content.Context;

import java.io.File;
import java.io.FileReader;
import java.io.Reader;
import java.util.concurrent.atomic.AtomicInteger;

/** The downloaded insight (article) packages on disk. */
public final class FileUtils {

    /** Where insight packages are fetched from, and which store is tried first. */
    public enum DownloadSource {
        AWS_FIREBASE,
        FIREBASE_AWS,
        FIREBASE
    }

    /** How many package downloads have finished in this update. */
    public static final AtomicInteger counter = new AtomicInteger(0);

    private FileUtils() {
    }

    /** Makes sure the insight folder exists. */
    public static void init(Context context) {
        new File(InsightFiles.getInsightDir(context)).mkdirs();
    }

    /** Fetches an insight package from the Firebase store; when that fails and retry is set, from the AWS one. */
    public static void download(Context context, int id, int version, boolean retry) {
        File file = new File(InsightFiles.getInsightDir(context), InsightFiles.getVersionFileName(id, version) + ".zip");
        com.google.firebase.storage.FirebaseStorage.getInstance().getReference()
                .child(InsightDownloader.remoteName(id, version))
                .getFile(file)
                .addOnCompleteListener(new DownloadCompleteListener(context, id, version, file, retry));
    }

    /**
     * The article of an insight from its unpacked package: the version noted in the download list,
     * read from the package's JSON file. Null when the insight is not downloaded or cannot be read.
     */
    public static model.Article getArticle(int id, Context context) {
        String folder = null;
        for (String part : AppConfig.getInstance().getDownloadList(context).split("#")) {
            if (part.startsWith(id + "_")) {
                folder = part;
            }
        }
        if (folder == null) {
            return null;
        }
        File[] files = new File(InsightFiles.getInsightDir(context) + folder).listFiles();
        if (files == null) {
            return null;
        }
        for (File file : files) {
            if (file.isFile() && file.getName().endsWith(".json")) {
                try (Reader reader = new FileReader(file)) {
                    model.Article article = new com.google.gson.Gson().fromJson(reader, model.Article.class);
                    if (article != null) {
                        return article;
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
        return null;
    }

    /** The folder of one unpacked insight package. */
    public static File getResourceDir(String folder, Context context) {
        return new File(InsightFiles.getInsightDir(context) + folder);
    }
}
