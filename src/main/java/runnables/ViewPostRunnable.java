/*
 * Gives the first-workout screen's texture view a video address and starts it; it is posted to run
 * after layout, and it does nothing when that view is null.
 */
package runnables;

import android.net.Uri;

import com.android.google.liveaction.TextureVideoView;

import face.yoga.exercise.massage.skincare.activity.guide.workout.FirstWorkoutActivity;

/** Plays the screen's video in its video view once the view is laid out. */
public final class ViewPostRunnable implements Runnable {
    public final int kind;
    public final Object target;
    public final Uri uri;

    public ViewPostRunnable(int kind, Object target, Uri uri) {
        this.kind = kind;
        this.target = target;
        this.uri = uri;
    }

    @Override
    public void run() {
        // The target must be a FirstWorkoutActivity, or the cast throws.
        TextureVideoView videoView = ((FirstWorkoutActivity) this.target).textureView;
        if (videoView != null) {
            videoView.setVideoURI(this.uri);
            videoView.start();
        }
    }
}
