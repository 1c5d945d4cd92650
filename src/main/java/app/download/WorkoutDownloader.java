/*
 * Drives the download of one workout zip. start() launches the worker thread, builds a
 * DownloadHandler on its looper and sends it message 0. startDownload() resolves the remote URL
 * and the local zip path and enqueues an okdownload task, whose TransferListener reports back
 * through the same handler. The listener classes in this package share the downloader's public
 * fields: handler, progressListener, callback and params, which must be a DownloadState. fail()
 * and succeed() post the outcome to the main thread and call release() there, which sets cancelled
 * so that later outcomes are ignored.
 */
package app.download;

import android.content.Context;
import android.os.HandlerThread;
import android.os.Message;

import app.callback.handler.CallbackHandler;
import com.liulishuo.okdownload.DownloadTask;
import app.host.AnimationHost;
import app.listener2.CallbackHub.Dispatcher;
import app.logging.WorkoutErrorLogger;
import app.splash.SplashUtils;
import app.stats.DownloadStatsListener;
import app.storage.ProgressTracker;
import app.workout.repo.WorkoutRepository2;
import app.workout2.WorkoutCacheManager;

import com.obrobex.admob.WorkoutFileUtils;

import java.io.File;

/**
 * Downloads a workout zip on a worker thread and reports the result to the callback.
 */
public final class WorkoutDownloader extends LoadTask {
    public Context context2;
    /**
     * Set by release() and cleared by start(). While it is true, fail() and succeed() post
     * nothing.
     */
    public boolean cancelled;
    public HandlerThread workerThread;
    /**
     * Created in start() on the worker thread's looper. Every sender checks it for null, so
     * anything sent before start() is dropped.
     */
    public DownloadHandler handler;
    public DownloadTask downloadTask;

    public ProgressTracker progressListener;
    public DownloadStatsListener statsListener;
    /**
     * Cleared by release(), so runnables that run after a release find it null.
     */
    public Dispatcher callback;

    /**
     * Set by startDownload(). TransferListener builds its log key from this field and index, while
     * other logs use DownloadState.workoutId.
     */
    public long workoutId;
    public int index;
    /**
     * Target of the zip download; also sent as obj in handler messages 4 and 5.
     */
    public File zipFile;

    /**
     * Must be set before startDownload(), which passes it to enqueue as the task's listener.
     */
    public TransferListener transferListener;
    public com.google.firebase.storage.FileDownloadTask storageTask;

    public boolean isCancelled() {
        return cancelled;
    }

    /** Waits until no other thread holds the class lock, as release() does. */
    public void forceBuyVip() {
        synchronized (WorkoutDownloader.class) {
        }
    }

    /**
     * Casts params to DownloadState, so a config of any other type throws ClassCastException here.
     */
    public LoadTask.LoadConfig getParams() {
        return (DownloadState) params;
    }


    @Override
    public void start() {
        cancelled = false;
        Thread thread = workerThread;
        if (thread != null) {
            // HandlerThread.getLooper() blocks until the started thread has prepared its looper,
            // which is why the handler is created only after thread.start().
            thread.start();

            HandlerThread worker = workerThread;
            if (worker != null) {
                handler = new DownloadHandler(this, worker.getLooper());
            }
        }

        DownloadHandler h = handler;
        if (h != null) {
            // Message 0 is queued on the worker looper. If the handler is null, for example
            // because no worker thread was set, nothing starts.
            h.sendEmptyMessage(0);
        }
    }

    public void startDownload(Context context, long workoutId, int index) {
        LoadTask.LoadConfig config = this.params;
        try {
            if (progressListener != null) {
                final ProgressTracker handler = progressListener;
                handler.startCreep();
            }
            this.workoutId = workoutId;
            this.index = index;

            String remoteUrl = AnimationHost.getRemoteUrl(context, workoutId, index);

            WorkoutRepository2.getInstance();
            WorkoutRepository2.prepare();

            this.zipFile = WorkoutFileUtils.getWorkoutZipFile(context, workoutId, index);

            // okdownload needs a parent directory and a file name. Without a parent, the download
            // is logged and reported with message 5 and is never enqueued.
            String parentPath = zipFile.getParent();
            if (parentPath == null || parentPath.isEmpty()) {
                WorkoutErrorLogger.logWorkoutDownloadAwsError(
                        workoutId,
                        index,
                        "Workout download failed: zip file parent path is error",
                        ((DownloadState) config).tracked
                );

                // This refers to the handler field: the local variable named handler above is
                // scoped to its own if block.
                if (handler != null) {
                    Message errorMsg = new Message();
                    errorMsg.what = 5;
                    errorMsg.obj = this.zipFile;
                    errorMsg.arg1 = index;
                    handler.sendMessage(errorMsg);
                }
                return;
            }

            // Log Start
            long wId = ((DownloadState) config).workoutId;
            boolean tracked = ((DownloadState) config).tracked;
            // The begin event is keyed by the DownloadState id alone, unlike the "workoutId_index"
            // keys used by the end events.
            WorkoutErrorLogger.logEventWithVariants(
                    "WorkoutDownload_aws_begin",
                    "WorkoutDownload_aws_begin_s",
                    "WorkoutDownload_aws_begin_m",
                    wId + "",
                    tracked
            );

            SplashUtils.initAnalytics("remoteUrl = " + remoteUrl + ",localPath = " + zipFile.getPath());

            DownloadTask.Builder builder = new DownloadTask.Builder(remoteUrl, parentPath, zipFile.getName());
            // One connection, progress at most every 100 ms, and a zip already there is fetched again.
            builder.setMinIntervalMillisCallbackProcess(100);
            builder.setPassIfAlreadyCompleted(false);
            builder.setConnectionCount(1);
            downloadTask = builder.build();
            // Enqueue returns at once; progress and the end of the task arrive later in
            // transferListener.
            downloadTask.enqueue(transferListener);

        } catch (Exception e) {
            // Failures before enqueue are logged and reported, then fail() tells the callback.
            e.printStackTrace();
            // Log download start failure
            WorkoutErrorLogger.logWorkoutDownloadAwsError(
                    workoutId,
                    index,
                    "download:" + e.getMessage(),
                    ((DownloadState) config).tracked
            );
            CallbackHandler.getInstance().reportError(e);
            fail("download:" + e.getMessage());
        }
    }

    // --- Logic for notifying callback ---
    public void fail(String message) {
        // A cancelled downloader reports nothing, so an outcome that arrives after release() is
        // dropped.
        if (cancelled) return;
        WorkoutCacheManager.mainHandler.post(new Runnable() {
            @Override
            public void run() {
                Dispatcher cb = callback;
                if (cb != null) {
                    cb.onError(message);
                }
                // Release follows the callback on the main thread, so each reported outcome also
                // tears down the download.
                release();
            }
        });
    }

    public void succeed() {
        if (cancelled) return;
        WorkoutCacheManager.mainHandler.post(new Runnable() {
            @Override
            public void run() {
                Dispatcher cb = callback;
                if (cb != null) {
                    cb.onSuccess();
                }
                release();
            }
        });
    }

    public void release() {
        // Setting cancelled first makes fail() and succeed() return early from now on.
        cancelled = true;
        // waits until no other thread holds the class lock
        synchronized (WorkoutDownloader.class) {
        }
        try {
            if (downloadTask != null) {
                downloadTask.cancel();
            }
            // Only an unfinished storage task is cancelled; a completed one is left as it is.
            if (storageTask != null && !storageTask.isComplete()) {
                storageTask.cancel();
            }
            if (workerThread != null) {
                // Quitting stops the worker looper. The field is then nulled, so a second release
                // skips this step.
                workerThread.quit();
                workerThread = null;
            }

            // The stats listener receives the DownloadState id whenever the download is torn down,
            // whether it succeeded or failed.
            DownloadStatsListener sl = statsListener;
            if (sl != null) {
                final long workoutId = ((DownloadState) this.params).workoutId;
                sl.onFinished(workoutId);
            }
        } catch (Exception e) {
            // A failure during teardown is printed and ignored, so callback is still cleared
            // below.
            e.printStackTrace();
        }
        callback = null;
    }

    /**
     * Internal configuration for downloading
     */
    public static final class DownloadState extends LoadTask.LoadConfig {
        public long workoutId;
        public int mode;
        /**
         * Passed as the tracked flag to the logging calls made for this download.
         */
        public boolean tracked;

        /**
         * The config id is the workout id.
         */
        @Override
        public long getId() {
            return workoutId;
        }
    }

    public WorkoutDownloader(Context context, LoadTask.LoadConfig config) {
        super(context, config);
    }
}
