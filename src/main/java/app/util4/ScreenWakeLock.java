package app.util4;

import android.app.Activity;
import android.view.WindowManager;

/** Keeps the screen on while a full-screen ad is shown over an activity. */
public final class ScreenWakeLock {
    private static final ScreenWakeLock INSTANCE = new ScreenWakeLock();

    public static ScreenWakeLock get() {
        return INSTANCE;
    }

    public void acquire(Activity activity) {
        if (activity != null) {
            activity.getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        }
    }

    public void release(Activity activity) {
        if (activity != null) {
            activity.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        }
    }
}
