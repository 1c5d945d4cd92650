package app.explore2;

import android.content.Context;
import android.os.Handler;

import com.google.gson.avo.module.WorkoutData;

/**
 * A simple thread to load a workout and post it to the callback
 * through the handler.
 */
public final class WorkoutLoadThread extends Thread {
	// Handler the callback is posted to
	public final Handler handler;
	// Invoked with the loaded workout
	public final WorkoutParser.WorkoutCallback callback;
	public final long workoutId;

	public WorkoutLoadThread(WorkoutParser workoutParser, Context context, long workoutId, Handler callbackHandler, WorkoutParser.WorkoutCallback callback) {
		super();
		this.workoutId = workoutId;
		this.handler = callbackHandler;
		this.callback = callback;
	}

	@Override
	public void run() {
		super.run();

		// The load runs on this thread.
		final WorkoutData workout = WorkoutParser.getWorkout(workoutId);
		Runnable callbackRunnable = new Runnable() {
			@Override
			public void run() { callback.onWorkoutLoaded(workout); }
		};

		// Posting makes onWorkoutLoaded run on the handler's thread rather than this one.
		handler.post(callbackRunnable);
	}
}
