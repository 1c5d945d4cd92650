package app.config;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.media.AudioManager;

/** Facts of the running build and device: version code, debuggable flag, muted sound. */
public final class BuildConfigInfo {
    /** The app's version code, set at start-up. */
    public static int versionCode;

    public static boolean isDebug(Context context) {
        return (context.getApplicationInfo().flags & ApplicationInfo.FLAG_DEBUGGABLE) != 0;
    }

    /** True when the ringer is silent or on vibrate. */
    public static boolean isMuted(Context context) {
        AudioManager audioManager = (AudioManager) context.getSystemService(Context.AUDIO_SERVICE);
        return audioManager != null && audioManager.getRingerMode() != AudioManager.RINGER_MODE_NORMAL;
    }

    /** Ends the current action of the workout: the player moves on to the next page. */
    public static void finishAction() {
        org.greenrobot.eventbus.EventBus.getDefault().post(new app.event.ActionChangeEvent());
    }
}
