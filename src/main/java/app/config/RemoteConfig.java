package app.config;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;

/**
 * The remote settings, read by key. There is no remote settings service in this build, so a
 * fetch brings no values, activating changes nothing and every key reads as the empty string.
 */
public final class RemoteConfig {
    private static final RemoteConfig INSTANCE = new RemoteConfig();

    private RemoteConfig() {
    }

    public static RemoteConfig getInstance() {
        return INSTANCE;
    }

    /** Fetches the remote values; completes at once. */
    public Task<Void> fetch() {
        return Tasks.forResult(null);
    }

    /** Makes the fetched values readable; the result tells whether any value changed. */
    public Task<Boolean> activate() {
        return Tasks.forResult(false);
    }

    /** The value under key, or "" when there is none. */
    public String getString(String key) {
        return "";
    }
}
