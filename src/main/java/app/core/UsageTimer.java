package app.core;

import android.content.Context;

import java.util.Collections;
import java.util.HashSet;
import java.util.Set;

/**
 * The countdown of the limited-time offer: from its start (kept in its own preferences file) it
 * runs for a day, and its {@link CountdownTimer} tells the listeners, through
 * {@link TimerEventRelay}, the time left and the end.
 */
public final class UsageTimer {

    /** Hears the time left and the end. */
    public interface Listener {
        void onEvent(String minutes, String seconds, String hundredths);

        void onFinish();
    }

    private static final String PREFS_NAME = "usage_timer_sp";
    private static final String KEY_START = "start_time";
    private static final long DURATION_MS = 24L * 60 * 60 * 1000;

    public static UsageTimer instance;

    public Context context;

    public final Set<Listener> listeners = Collections.synchronizedSet(new HashSet<Listener>());

    public long remainingMillis;

    public CountdownTimer activeTimer;

    public boolean isTimerRunning;

    public UsageTimer(Context context) {
        this.context = context;
        if (startTime() > 0) {
            run();
        }
    }

    private long startTime() {
        return context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE).getLong(KEY_START, 0L);
    }

    private void run() {
        remainingMillis = Math.max(0L, startTime() + DURATION_MS - System.currentTimeMillis());
        if (activeTimer != null) {
            activeTimer.cancel();
            activeTimer = null;
        }
        isTimerRunning = remainingMillis > 0L;
        if (isTimerRunning) {
            activeTimer = new CountdownTimer(remainingMillis, 120L);
            activeTimer.listener = new TimerEventRelay(this);
            activeTimer.start();
        }
    }

    /** Starts the countdown, unless it runs already. */
    public void start() {
        if (isTimerRunning) {
            return;
        }
        if (startTime() <= 0) {
            context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE).edit()
                    .putLong(KEY_START, System.currentTimeMillis()).apply();
        }
        run();
    }

    /** Stops the countdown and lets go of the listeners. */
    public void release() {
        if (activeTimer != null) {
            activeTimer.cancel();
            activeTimer = null;
        }
        isTimerRunning = false;
        listeners.clear();
    }
}
