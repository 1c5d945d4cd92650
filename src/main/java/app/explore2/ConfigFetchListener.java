/*
 * Handles the result of a config fetch. The result must be a JSON string with "ver" and "sort".
 * Its version is compared with the config saved under "explore_config" and with the bundled
 * version passed in. When it is not newer than either, it is stored only under the key whose
 * version matches. A newer version starts a package download through ExploreZipDownloader.
 * Storing, parse errors and IO errors all clear ExploreData.initialized.
 */
package app.explore2;

import app.explore.ExploreData;
import app.explore.FetchCallback;

import android.content.Context;
import android.text.TextUtils;

import com.google.android.gms.tasks.OnSuccessListener;

import java.io.IOException;

import org.json.JSONException;
import org.json.JSONObject;

public final class ConfigFetchListener
implements OnSuccessListener {
    public final FetchCallback listener;
    public final Context context;
    /**
     * Version of the bundled default config. It is compared with the fetched "ver" alongside the
     * saved one.
     */
    public final int currentVersion;

    public ConfigFetchListener(FetchCallback fetchCallback, Context context, int currentVersion) {
        this.listener = fetchCallback;
        this.context = context;
        this.currentVersion = currentVersion;
    }

    @Override
    public final void onSuccess(Object object) {
        Context context = this.context;
        FetchCallback fetchCallback = this.listener;
        // A null or non-string result returns without touching ExploreData.initialized.
        if (object == null || !(object instanceof String)) {
            return;
        }
        try {
            JSONObject configJson = new JSONObject((String) object);
            if (!configJson.has("ver") || !configJson.has("sort")) {
                ExploreData.initialized = false;
                return;
            }
            int version = configJson.getInt("ver");
            int savedVersion = 0;
            String savedConfig = ExplorePrefs.getExploreString(context, "explore_config");
            if (!TextUtils.isEmpty(savedConfig)) {
                // The saved version stays 0 when nothing is saved or the saved JSON has no "ver".
                // A zero saved version only counts through the bundled-version test below.
                savedVersion = new JSONObject(savedConfig).optInt("ver", 0);
            }
            int defaultVersion = this.currentVersion;
            // Not newer than the saved or bundled config: only store it where the version matches.
            if (savedVersion != 0 && version <= savedVersion || version <= defaultVersion) {
                if (savedVersion == version) {
                    ExplorePrefs.putExploreString(context, "explore_config", (String) object);
                    ExploreData.initialized = false;
                }
                // Both stores can run for one config. With saved 3, bundled 3 and fetched 3, both
                // keys receive it.
                if (defaultVersion == version) {
                    ExplorePrefs.putExploreStringSync(context, "explore_defaultassets_service_config", (String) object);
                    ExploreData.initialized = false;
                }
                return;
            }
            // The download starts from the larger of the saved and bundled versions. With saved 0,
            // bundled 3 and fetched 4, the test above fails, so the download runs from 3 to 4.
            // With saved 5, it runs from 5 to 6.
            ExploreZipDownloader.downloadExploreZip(context, savedVersion <= defaultVersion ? defaultVersion : savedVersion, version, (String) object, fetchCallback);
        }
        catch (JSONException e) {
            e.printStackTrace();
            e.getMessage();
            ExploreData.initialized = false;
        }
        catch (IOException e) {
            e.printStackTrace();
            e.getMessage();
            ExploreData.initialized = false;
        }
    }
}
