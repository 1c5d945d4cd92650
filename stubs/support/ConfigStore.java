// Stands in for Firebase Remote Config (FirebaseRemoteConfig, under the name the app imports it by;
// firebase-config is not served): the members the splash screen's config fetch calls.
package support;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;

public final class ConfigStore {
    private static final ConfigStore INSTANCE = new ConfigStore();

    public static ConfigStore getInstance() {
        return INSTANCE;
    }

    /** Fetches and activates the remote values; with no backend nothing new is activated. */
    public Task<Boolean> fetchAndActivate() {
        return Tasks.forResult(false);
    }
}
