/*
 * Runnable posted to the main thread that gives a loaded workout to the loader's list callback, if
 * one is set. It then releases the loader whether or not a callback was there.
 */
package app.download;

import app.workout.repo.WorkoutRepository2;

import com.google.gson.avo.WorkoutVo;

public final class SuccessRunnable implements Runnable {

    public final WorkoutLoader downloader;
    public final WorkoutVo workout;

    public SuccessRunnable(WorkoutLoader downloader, WorkoutVo workout) {
        this.downloader = downloader;
        this.workout = workout;
    }

    @Override
    public void run() {
        WorkoutLoader loader = downloader;
        WorkoutRepository2.WorkoutListCallback callback = loader.listener;
        if (callback != null) {
            callback.onLoaded(workout);
        }
        loader.release();
    }
}
