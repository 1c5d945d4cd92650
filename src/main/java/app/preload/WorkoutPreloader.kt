package app.preload

import android.content.Context
import android.os.HandlerThread
import app.download.TransferListener
import app.download.WorkoutDownloader
import app.listener2.CallbackHub

/** Keeps the cache of the workout loaders (see app.loader.WorkoutLoaderCache) for the whole app. */
class WorkoutPreloader {
    /** The loader cache, made on first use. */
    var cache: Any? = null

    /**
     * Starts downloading the files of [workoutId] (a workout already saved is reported done at
     * once, unless [tracked]). [mode] picks the file set; below 0 the download picks it. The
     * listeners added to the returned hub hear the progress and the end; the hub's owner is the
     * downloader, to release when the screen goes.
     */
    fun download(context: Context, workoutId: Long, mode: Int, tracked: Boolean): CallbackHub {
        val appContext = context.applicationContext
        val state = WorkoutDownloader.DownloadState()
        state.workoutId = workoutId
        state.mode = mode
        state.tracked = tracked
        val downloader = WorkoutDownloader(appContext, state)
        downloader.context2 = appContext
        downloader.workerThread = HandlerThread("download_thread:$workoutId")
        downloader.transferListener = TransferListener(downloader)
        val hub = CallbackHub(downloader)
        downloader.start()
        return hub
    }

    companion object {
        @JvmField
        var instance: WorkoutPreloader? = null
    }
}
