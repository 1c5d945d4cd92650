package app.util6;

import android.content.Context;

import java.io.File;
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

    /** The folder of one unpacked insight package. */
    public static File getResourceDir(String folder, Context context) {
        return new File(InsightFiles.getInsightDir(context) + folder);
    }
}
