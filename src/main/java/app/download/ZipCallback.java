/*
 * Receives the outcome of unpacking a downloaded workout zip. On completion it finishes the
 * progress tracker, deletes the zip and checks the unpacked files. It then records the workout's
 * index both in the cached file map and in the stored update config JSON, and calls succeed() on
 * the downloader. A failed check or an extraction error calls fail() instead. Both stores are
 * written under the WorkoutCacheManager class lock, with WorkoutPrefs access under its own lock.
 */
package app.download;

import android.content.Context;

import com.obrobex.admob.WorkoutFileUtils;

import app.logging.WorkoutErrorLogger;
import app.storage.ProgressTracker;
import app.storage.WorkoutPrefs;
import app.storage.ZipExtractor;
import app.workout.repo.WorkoutRepository2;
import app.workout2.WorkoutCacheManager;

import java.io.File;
import java.util.ArrayList;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Handles the results of unpacking a downloaded workout zip.
 */
public final class ZipCallback implements ZipExtractor.Callback2 {
    public final WorkoutDownloader downloader;
    public final Context context;
    public final File zipFile;
    public final long workoutId;
    public final int index;

    public ZipCallback(int index, long workoutId, Context context, WorkoutDownloader downloader, File zipFile) {
        this.downloader = downloader;
        this.context = context;
        this.zipFile = zipFile;
        this.workoutId = workoutId;
        this.index = index;
    }

    @Override
    public void onComplete() {
        ProgressTracker listener = downloader.progressListener;
        if (listener != null) {
            listener.finish();
        }

        // Without a context the files can't be checked or recorded, so the download fails; in this
        // case the zip is not deleted.
        if (context == null) {
            downloader.fail("context is null");
            return;
        }

        // The zip is deleted whether or not the check below passes.
        zipFile.delete();

        WorkoutRepository2.getInstance();
        final long params = ((WorkoutDownloader.DownloadState) downloader.params).workoutId;

        boolean isActive = false;
        // isActive is true when the DownloadState workout id is among the repository's config
        // items. A null list counts as not active.
        final ArrayList<?> updateIds = WorkoutRepository2.config.items;
        if (updateIds != null) {
            isActive = updateIds.contains(params);
        }

        // Verification uses the workout id and index passed to this callback, not the
        // DownloadState id used for isActive.
        final boolean valid = WorkoutFileUtils.verifySuccessDownloadUpdate(context, workoutId, index, isActive);
        if (!valid) {
            long wId = workoutId;
            WorkoutErrorLogger.logWorkoutDownloadZipError(index, wId, "download success,but file is error");

            downloader.fail("download success,but file is error");
            return;
        }

        // Merge the downloaded workout into the stored file map
        ConcurrentHashMap<Long, Integer> tempMap = new ConcurrentHashMap<>();
        // The new entry is copied into the stored map and replaces any index already stored for
        // this workout id; for example, 42 mapped to 2 becomes 42 mapped to 3.
        tempMap.put(workoutId, index);
        synchronized (WorkoutCacheManager.class) {
            if (context != null) {
                Map<Long, Integer> fileMap = WorkoutCacheManager.getFileMap(context);
                for (Long id : tempMap.keySet()) {
                    fileMap.put(id, tempMap.get(id));
                }
                WorkoutCacheManager.saveFileMap(context, fileMap);
            }
        }

        // Record the downloaded version in the update config
        synchronized (WorkoutCacheManager.class) {
            String config;
            synchronized (WorkoutPrefs.class) {
                // The config defaults to "{}" when unset, which parses to an empty object.
                config = WorkoutPrefs.getString2(context, WorkoutPrefs.variantKey("service_workout_update_config"), "{}");
            }
            try {
                JSONObject object;
                try {
                    object = new JSONObject(config);
                } catch (JSONException e) {
                    e.printStackTrace();
                    object = null;
                }
                // Stored text that is not valid JSON is replaced by a fresh object rather than
                // failing the download, and earlier entries are lost.
                if (object == null) {
                    object = new JSONObject();
                }
                // Both key and value are stored as strings; for example, workout 42 with index 3
                // is stored as "42": "3".
                object.put("" + workoutId, "" + index);
                String updated = object.toString();
                synchronized (WorkoutPrefs.class) {
                    WorkoutPrefs.putString2(context, WorkoutPrefs.variantKey("service_workout_update_config"), updated);
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }

        final String eventName1 = "WorkoutDownload_zip_success";
        final long wId2 = workoutId;
        final int idx2 = this.index;
        // Unlike the other download events, this one is logged with tracked set to false.
        WorkoutErrorLogger.logEvent(eventName1, wId2 + "_" + idx2, false);

        // succeed() posts to the main thread and returns early if the downloader has already been
        // released.
        downloader.succeed();
    }

    @Override
    public void onProgress() {
        ProgressTracker listener = downloader.progressListener;
        if (listener != null) {
            // progress is always 1, so setProgress receives 1 × 20 + 100 − 20 = 100. finished and
            // running are set under the tracker's lock before that call.
            final float progress = (float) 100 / 100.0f;
            synchronized (listener) {
                listener.finished = true;
                listener.running = false;
                if (!(progress < 0.0f)) {
                    listener.setProgress((int) (progress * 20.0f + 100.0f - 20.0f));
                }
            }
        }
    }

    @Override
    public void onError(java.lang.Exception e) {
        // The exception text is prefixed with "ZipThread error:" for both the log and the fail()
        // message.
        String msg = "ZipThread error:" + e.getMessage();
        WorkoutErrorLogger.logWorkoutDownloadZipError(index, workoutId, msg);

        downloader.fail(msg);
    }
}
