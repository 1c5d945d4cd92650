package app.timer;

import android.os.CountDownTimer;

/**
 * A countdown that can be paused: start runs it for the time left, stopping it keeps that time,
 * and every tick and the end go to the subclass.
 */
public abstract class CourseTimer {
    /** How often the time left is reported, in milliseconds. */
    private static final long INTERVAL_MS = 100L;

    public final long totalMs;
    public long remainingMs;
    public boolean paused = true;
    public CountDownTimer countDownTimer;

    public CourseTimer(long totalMs) {
        this.totalMs = totalMs;
        this.remainingMs = totalMs;
    }

    public abstract void onTimerTick(long millisLeft);

    public abstract void onTimerFinish();

    /** Runs the countdown for the time left; does nothing while it runs. */
    public final void start() {
        if (!paused) {
            return;
        }
        paused = false;
        countDownTimer = new CountDownTimer(remainingMs, INTERVAL_MS) {
            @Override
            public void onTick(long millisUntilFinished) {
                remainingMs = millisUntilFinished;
                onTimerTick(millisUntilFinished);
            }

            @Override
            public void onFinish() {
                remainingMs = 0L;
                paused = true;
                countDownTimer = null;
                onTimerFinish();
            }
        };
        countDownTimer.start();
    }
}
