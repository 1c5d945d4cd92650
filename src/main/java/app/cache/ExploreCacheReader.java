package app.cache;

import android.content.Context;

import java.io.File;

import app.exercise.ExerciseLoader;
import app.explore2.ExplorePrefs;
import app.explore2.ExploreZipDownloader;
import app.music.JsonFileReader;
import workout.ModuleRecord;

/**
 * Reads the explore pack in use into one record: the downloaded pack of the version kept under
 * "explore_config" when it is on the device, else the default pack of the assets.
 */
public final class ExploreCacheReader {

    private ExploreCacheReader() {
    }

    /** The record of the pack in use, or null when its files cannot be read. */
    public static ModuleRecord read(Context context) {
        if (context == null) {
            return null;
        }
        String remoteConfig = ExplorePrefs.getExploreString(context, "explore_config");
        int version = ExploreZipDownloader.parseVersion(remoteConfig);
        String dir = version > 0 ? JsonFileReader.getDestDir(version, context) : null;
        if (dir == null || !new File(dir, "config").exists()) {
            dir = ExplorePrefs.getExploreString(context, "explore_defaultassets");
            remoteConfig = ExplorePrefs.getExploreString(context, "explore_defaultassets_config");
            version = ExploreZipDownloader.parseVersion(remoteConfig);
        }
        try {
            String config = JsonFileReader.readJson(context, dir + File.separator + "config").toString();
            String strings = JsonFileReader.readJson(context,
                    dir + File.separator + "strings" + File.separator + ExerciseLoader.INSTANCE.getLocaleCode()).toString();
            return new ModuleRecord(version, remoteConfig, config, strings, dir);
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }
}
