/*
 * Handler on a worker looper. On message 0 it loads the workout through the loader and, when the
 * result is not null, posts a SuccessRunnable to the main handler. A null result posts nothing
 * from here, so no callback is called for it.
 */
package app.download;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import app.workout2.WorkoutCacheManager;

import com.google.gson.avo.WorkoutVo;

/**
 * Loads the workout on its looper and posts the result to the main thread.
 */
public final class WorkoutHandler extends Handler {
    public final WorkoutLoader downloader;

    public WorkoutHandler(WorkoutLoader downloader, Looper looper) {
        super(looper);
        this.downloader = downloader;
    }

    @Override
    public void handleMessage(Message message) {
        super.handleMessage(message);
        if (message.what == 0) {
            WorkoutLoader loader = downloader;
            WorkoutVo workout = loader.loadWorkout();
            if (workout != null) {
                WorkoutCacheManager.mainHandler.post(new SuccessRunnable(loader, workout));
            }
        }
    }
}
