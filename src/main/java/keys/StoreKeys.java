package keys;

import androidx.datastore.preferences.core.Preferences;
import androidx.datastore.preferences.core.PreferencesKeys;

/** Keys of values in a preferences data store. */
public final class StoreKeys {

    private StoreKeys() {
    }

    /** The key of a boolean value named {@code name}. */
    public static Preferences.Key<Boolean> booleanKey(String name) {
        return PreferencesKeys.booleanKey(name);
    }
}
