/*
 * Keeps one download's percentage from going down and forwards each new value to the
 * WorkoutDownloader held by the listener, posted on WorkoutCacheManager's handler. Early progress
 * comes from ProgressHandler's timed phases, which read the boosted, finished and running flags.
 * updateProgress maps real fractions above those phases and cancels the creep, while finish and
 * stop clear pending messages. All methods are synchronized on the tracker.
 */
package app.storage;

import android.os.Message;

import app.download.CallbackRunnable;
import app.download.Joiner;
import app.download.WorkoutDownloader;
import app.workout2.WorkoutCacheManager;

public final class ProgressTracker {
    /**
     * finished ends the first timed phase, running keeps the creep phase alive, and boosted shifts
     * later values up by 20.
     */
    public boolean boosted, finished, running;
    public int progress;
    public ProgressHandler handler;
    public Joiner listener;

    /**
     * Maps the given fraction (0 - 1) onto the range above the first 20%, shifted by another
     * 20% when boosted.
     */
    public synchronized void updateProgress(float progress) {
        // This is set even for a zero fraction, so the first phase still stops at its next step.
        finished = true;
        if (progress <= 0) return;

        if (running) {
            running = false;
            if (handler != null) {
                handler.removeMessages(1);
            }
        }

        // Example: unboosted, 0.5 gives 60*0.5+20 = 50. Boosted, 0.5 gives 40*0.5+20+20 = 60. Both
        // reach 100 at a fraction of 1.
        float f = boosted ?40 :60;
        setProgress((int) (f * progress + (boosted ?20 :0) + 20));
    }

    /**
     * Reports the given progress, capped at 100; values below the current progress are ignored.
     */
    public synchronized void setProgress(int progress) {
        if (progress < 0) return;
        if (progress > 100) progress = 100;
        if (progress < this.progress) return;
        this.progress = progress;
        // Equal values pass the check above, so a repeated value is reported again. The listener's
        // separator must hold a WorkoutDownloader, or the cast throws.
        WorkoutDownloader downloader = (WorkoutDownloader) listener.separator;
        WorkoutCacheManager.handler.post(new CallbackRunnable(downloader, progress));
    }

    /** The models' config has arrived: later progress starts 20 percent higher. */
    public synchronized void boost() {
        boosted = true;
    }

    public synchronized void finish() {
        if (handler != null) {
            handler.removeCallbacksAndMessages(null);
        }

        setProgress(100);
    }

    public synchronized void stop() {
        finished = true;

        setProgress(20);

        if (handler != null) {
            handler.removeMessages(0);
        }
    }

    /**
     * The creep starts at step 1 one second later. updateProgress or finish cancels it.
     */
    public synchronized void startCreep() {
        running = true;
        Message message = new Message();
        message.what = 1;
        message.arg1 = 1;
        if (handler != null) {
            handler.sendMessageDelayed(message, 1000);
        }
    }
}
