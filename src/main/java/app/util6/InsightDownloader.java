package app.util6;

import android.content.Context;
import android.content.SharedPreferences;

import com.amplifyframework.core.Amplify;

import java.io.File;
import java.util.concurrent.atomic.AtomicInteger;

import app.strings.NetUtils;
import app.zip.ZipUtils;
import kotlin.Unit;

/**
 * Fetches one version of an insight package from the AWS store (the Firebase store being the other
 * one), unpacks it into the insight folder and notes the version in the download list.
 */
public final class InsightDownloader {
    /** How many packages have been fetched in this update. */
    public static final AtomicInteger successfulDownloads = new AtomicInteger(0);

    private InsightDownloader() {
    }

    /** The package file name of one version in the stores. */
    static String remoteName(int id, int version) {
        return NetUtils.decodeString("", "") + InsightFiles.getVersionFileName(id, version) + NetUtils.decodeString("", "");
    }

    /** Fetches the package from the AWS store; when that fails and retry is set, from the Firebase one. */
    public static void startDownload(Context context, int id, int version, boolean retry) {
        File file = new File(InsightFiles.getInsightDir(context), InsightFiles.getVersionFileName(id, version) + ".zip");
        try {
            Amplify.Storage.downloadFile(remoteName(id, version), file,
                    result -> {
                        successfulDownloads.incrementAndGet();
                        FeedbackUtils.handleInsightAction(context, "InsightUtil", "id_" + id + "_" + version + "_download_success");
                        onDownloaded(context, file, id, version);
                    },
                    error -> {
                        FeedbackUtils.handleInsightAction(context, "InsightUtil", "id_" + id + "_" + version + "_download_failed");
                        if (retry) {
                            FileUtils.download(context, id, version, false);
                        }
                    });
        } catch (Exception e) {
            e.printStackTrace();
            if (retry) {
                FileUtils.download(context, id, version, false);
            }
        }
    }

    /** Unpacks a fetched package into its folder and notes its version in the download list. */
    public static void onDownloaded(Context context, File file, int id, int version) {
        String folder = InsightFiles.getInsightDir(context) + InsightFiles.getVersionFileName(id, version);
        ZipUtils.INSTANCE.unzip(file, folder, () -> {
            file.delete();
            synchronized (InsightDownloader.class) {
                SharedPreferences prefs = AppConfig.getPreferences(context);
                String list = prefs.getString("download_list", "");
                StringBuilder kept = new StringBuilder();
                for (String part : list.split("#")) {
                    if (!part.isEmpty() && !part.startsWith(id + "_")) {
                        kept.append(part).append('#');
                    }
                }
                kept.append(InsightFiles.getVersionFileName(id, version));
                prefs.edit().putString("download_list", kept.toString()).apply();
            }
            FileUtils.counter.incrementAndGet();
            return Unit.INSTANCE;
        }, message -> {
            file.delete();
            return Unit.INSTANCE;
        });
    }
}
