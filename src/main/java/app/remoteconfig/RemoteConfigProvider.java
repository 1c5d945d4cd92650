package app.remoteconfig;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;

/**
 * The app's source of remote settings. The values are read through app.config.RemoteConfig once
 * a fetch is complete; there is no remote settings service in this build, so a fetch completes at
 * once.
 */
public final class RemoteConfigProvider {
    private static final RemoteConfigProvider INSTANCE = new RemoteConfigProvider();

    private RemoteConfigProvider() {
    }

    public static RemoteConfigProvider getInstance() {
        return INSTANCE;
    }

    /** The task of fetching the remote settings. */
    public Task<Void> fetchTask() {
        return Tasks.forResult(null);
    }
}
