/*
 * Runnable that reports a failure message to the loader's list callback, if one is set, and then
 * releases the loader in every case, so the loader is released even when nobody is listening.
 */
package app.download;

import app.workout.repo.WorkoutRepository2;

public final class FailRunnable implements Runnable {

    public final WorkoutLoader downloader;
    public final String message;

    public FailRunnable(WorkoutLoader downloader, String message) {
        this.downloader = downloader;
        this.message = message;
    }

    @Override
    public void run() {
        WorkoutLoader loader = downloader;
        WorkoutRepository2.WorkoutListCallback callback = loader.listener;
        if (callback != null) {
            callback.onError(message);
        }
        loader.release();
    }
}
