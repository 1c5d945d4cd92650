/*
 * Completes an installed update. It deletes the downloaded file, stores the new config under
 * "explore_service_config", logs a success event chosen by the update source with the version
 * pair, and clears ExploreData.initialized. The constructor receives a callback but keeps no
 * reference to it.
 */
package app.explore2;

import app.explore.FetchCallback;

import android.content.Context;

import app.explore.ExploreData;

import face.yoga.exercise.massage.skincare.App.AppContextBridge;

import java.io.File;

public final class UpdateFinisher {
    public final File file;
    public final Context context;
    public final String configJson;
    public final boolean isServerUpdate;
    public final int fromVersion;
    public final int toVersion;

    public UpdateFinisher(int fromVersion, int toVersion, FetchCallback fetchCallback, Context context, File file, String configJson, boolean isServerUpdate) {
        this.file = file;
        this.context = context;
        this.configJson = configJson;
        this.isServerUpdate = isServerUpdate;
        this.fromVersion = fromVersion;
        this.toVersion = toVersion;
    }

    public final void finishUpdate() {
        // The result of delete() is ignored, so a file that cannot be removed does not stop the
        // config from being saved.
        this.file.delete();
        ExplorePrefs.putExploreString(this.context, "explore_service_config", this.configJson);
        // Server-path updates log "explore_server_update_success". All others log
        // "explore_update_success". Both use "from_to", for example "3_4".
        if (this.isServerUpdate) {
            AppContextBridge appBridge = ExploreData.analytics;
            if (appBridge != null) {
                appBridge.logEvent("explore_server_update_success", this.fromVersion + "_" + this.toVersion);
            }
        } else {
            AppContextBridge appBridge = ExploreData.analytics;
            if (appBridge != null) {
                appBridge.logEvent("explore_update_success", this.fromVersion + "_" + this.toVersion);
            }
        }
        ExploreData.initialized = false;
    }
}
