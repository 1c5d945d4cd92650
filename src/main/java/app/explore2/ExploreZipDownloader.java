/*
 * Downloads the versioned explore content archive from Firebase Storage and unpacks it.
 * downloadExploreZip returns silently when no network is connected. Otherwise it logs a start
 * event, resolves a density-specific remote path and a local pet.zip in a per-version folder, and
 * hands success and failure to listener objects. startZipThread unzips a downloaded file into the
 * version's directory, with a finisher for the result. parseVersion reads the ver field from a
 * config string.
 */
package app.explore2;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.Network;
import android.net.NetworkInfo;
import android.text.TextUtils;

import app.explore.ExploreData;
import app.explore.FetchCallback;
import app.music.JsonFileReader;
import app.util.VideoPlayerHelper;

import face.yoga.exercise.massage.skincare.App.AppContextBridge;

import java.io.File;
import java.util.concurrent.CopyOnWriteArrayList;

import org.json.JSONException;
import org.json.JSONObject;

public final class ExploreZipDownloader {
    public static boolean downloading;

    public static void startZipThread(int fromVersion, int toVersion, FetchCallback callback, Context context, File zipFile, String fromMirror, boolean isMirrorFirstDownload) {
        zipFile.toString();
        try {
            // Unzipping runs on its own thread, and this method returns right after starting it.
            new UnzipThread(zipFile.getAbsolutePath(), JsonFileReader.getDestDir(toVersion, context), new UpdateFinisher(fromVersion, toVersion, callback, context, zipFile, fromMirror, isMirrorFirstDownload)).start();
        } catch (Exception e) {
            e.printStackTrace();
            ErrorReporter.report(fromVersion, toVersion, "ZipThread error:" + e.getMessage());
            ExploreData.initialized = false;
        }
    }

    public static void downloadExploreZip(Context context, int fromVersion, int toVersion, String fromMirror, FetchCallback callback) throws java.io.IOException {
        try {
            // Only download while some network is connected.
            try {
                // The loop below returns unless at least one network reports itself connected. A
                // null manager, a null list or any exception also ends the call without
                // downloading or calling back.
                ConnectivityManager cm = (ConnectivityManager) context.getSystemService("connectivity");
                if (cm == null) {
                    return;
                }
                Network[] allNetworks = cm.getAllNetworks();
                if (allNetworks == null) {
                    return;
                }
                int k = 0;
                while (true) {
                    if (k >= allNetworks.length) {
                        return;
                    }
                    NetworkInfo networkInfo = cm.getNetworkInfo(allNetworks[k]);
                    if (networkInfo != null && networkInfo.isConnected()) {
                        break;
                    }
                    k++;
                }
            } catch (Exception e) {
                e.printStackTrace();
                return;
            }
            CopyOnWriteArrayList errors = ErrorReporter.errors;
            AppContextBridge analytics = ExploreData.analytics;
            if (analytics != null) {
                analytics.reportEvent("explore_update_start", fromVersion + "_" + toVersion);
            }
            downloading = false;
            // No custom storage bucket is set, so the default instance is used.
            if (!TextUtils.isEmpty(null)) {
                com.google.firebase.storage.FirebaseStorage.b();
                throw null;
            }
            // Screen density picks the archive variant: up to 1.5 uses hdpi_, up to 2.0 uses
            // xhdpi_, and above that xxhdpi_. For example, density 3.0 with version 12 gives
            // public_data/explore/12/xxhdpi_12.zip.
            com.google.firebase.storage.StorageReference k2 = com.google.firebase.storage.FirebaseStorage.getInstance().getReference().child("public_data/explore/" + toVersion + "/" + (((double) context.getResources().getDisplayMetrics().density) <= 1.5d ? "hdpi_" : ((double) context.getResources().getDisplayMetrics().density) <= 2.0d ? "xhdpi_" : "xxhdpi_") + toVersion + ".zip");
            File baseDir = JsonFileReader.getBaseDir(context);
            String separator = File.separator;
            String dirPath = VideoPlayerHelper.joinPath(new StringBuilder().append(baseDir), separator, toVersion);
            File dirFile = new File(dirPath);
            // mkdirs runs a second time only when the first call did not produce a directory.
            if (!dirFile.exists()) {
                dirFile.mkdirs();
                if (!dirFile.isDirectory()) {
                    dirFile.mkdirs();
                }
            }
            File zipFile = new File(dirFile + separator + "pet.zip");
            // The target file is created empty if absent and then filled by getFile.
            if (!zipFile.exists()) {
                zipFile.createNewFile();
            }
            com.google.firebase.storage.FileDownloadTask path = k2.getFile(zipFile);
            // The download runs asynchronously, so this method returns before either listener
            // fires.
            path.addOnSuccessListener(new StorageSuccessListener(fromVersion, toVersion, callback, context, zipFile, fromMirror));
            path.addOnFailureListener(new DownloadFailureListener(fromVersion, toVersion, callback, context, zipFile, fromMirror));
        } catch (Throwable th) {
            // Checked exceptions, such as an IOException from file creation, propagate unwrapped.
            throw sneakyThrow(th);
        }
    }

    public static int parseVersion(String jsonString) {
        // Null or empty input gives 0 and a missing ver field gives -1. Text that is not valid
        // JSON also gives 0, because the assignment never happens.
        if (TextUtils.isEmpty(jsonString)) {
            return 0;
        }
        int version = 0;
        try {
            version = new JSONObject(jsonString).optInt("ver", -1);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return version;
    }

    // Rethrows any throwable without declaring it.
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
