package app.session;

import android.app.Activity;

import app.log.Logger;

/** The user's session in the app: notes the screens it passes through. */
public final class AppSession {
    private AppSession() {
    }

    /** Notes that the session is on this screen. */
    public static void logActivity(Activity activity) {
        Logger.log(activity.getClass().getSimpleName());
    }
}
