/*
 * Runs the local explore setup that every explore query waits on. It first creates initLatch and
 * records and loads the default config. It then compares the version in "explore_service_config"
 * with the one in "explore_config". When a newer version's cache directory holds all of config,
 * strings and images, it deletes the other cache entries and records the new config. Finally it
 * reads the cache into ExploreData.exploreCache and releases the latch.
 */
package app.explore;

import app.cache.ExploreCacheReader;

import app.explore2.ExploreLayoutHelper;
import app.explore2.ExplorePrefs;
import app.explore2.ExploreZipDownloader;
import app.music.JsonFileReader;
import app.task2.PageNameFormatter;

import android.content.Context;
import android.text.TextUtils;

import face.yoga.exercise.massage.skincare.App;

import java.io.File;
import java.util.HashMap;
import java.util.concurrent.CountDownLatch;

public final class ExploreInitTask implements Runnable {
    public final App app;

    public ExploreInitTask(App app) {
        this.app = app;
    }

    @Override
    public final void run() {
        // Creating the latch first makes queries that arrive during this run block until the
        // countDown at the end.
        ExploreData.initLatch = new CountDownLatch(1);
        String defaultConfig = "explore_default";
        ExplorePrefs.putExploreStringSync(app, "explore_defaultassets", defaultConfig);
        ExploreLayoutHelper.loadRemoteConfig(app, defaultConfig);
        Context context = app.getApplicationContext();
        if (context != null) {
            String config = ExplorePrefs.getExploreString(context, "explore_service_config");
            int current = ExploreZipDownloader.parseVersion(config);
            int local = ExploreZipDownloader.parseVersion(ExplorePrefs.getExploreString(context, "explore_config"));
            // For example, a service version of 12 and a local version of 10 start the check; a
            // local version of 12, or a service version of 0, skips it.
            if (current > 0 && local < current) {
                File root = JsonFileReader.getCacheDir(context);
                File[] files = root.listFiles();
                boolean complete = false;
                if (files != null) {
                    for (File f : files) {
                        if (f == null) continue;
                        if (TextUtils.equals(PageNameFormatter.formatPageName(current, ""), f.getName())) {
                            File[] subFiles = f.listFiles();
                            // An empty or unlistable matching directory is passed over and cannot
                            // mark the version complete.
                            if (subFiles == null || subFiles.length <= 0) continue;
                            // The map works as a checklist: each required name that is found is
                            // removed, and an empty map means all three were present.
                            HashMap<String, String> needFilesMap = new HashMap<>();
                            needFilesMap.put("config", "");
                            needFilesMap.put("strings", "");
                            needFilesMap.put("images", "");

                            for (File subFile : subFiles) {
                                if (needFilesMap.containsKey(subFile.getName())) {
                                    needFilesMap.remove(subFile.getName());
                                }
                            }

                            // Once any matching directory is complete, the flag stays set for the
                            // cleanup below.
                            if (needFilesMap.size() == 0) {
                                complete = true;
                            }

                        }
                    }

                    // The new version is complete: drop every other cached entry
                    if (complete) {
                        try {
                            for (File f : files) {
                                // Only entries named exactly the decimal version are kept, for
                                // example "12" for version 12.
                                if (f == null || TextUtils.equals("" + current, f.getName())) continue;
                                String path = f.getAbsolutePath();
                                File pathFi = new File(path);
                                if (!pathFi.exists()) continue;

                                if (pathFi.isFile()) {
                                    File file = new File(path);
                                    if (file.exists() && file.isFile()) {
                                        file.delete();
                                    }
                                } else {
                                    // Plain files are deleted one at a time; anything else is
                                    // removed as a whole directory.
                                    JsonFileReader.deleteDirectory(path);
                                }
                            }
                        } catch (Exception e) {
                            // A failed delete stops the loop, but the new config version is still
                            // recorded.
                            e.printStackTrace();
                        }

                        // "explore_config" moves forward only when the download is complete, so an
                        // incomplete one is checked again on the next run.
                        ExplorePrefs.putExploreStringSync(context, "explore_config", config);
                    }

                }

            }
        }

        // The cache is read whether or not cleanup happened, and only after that is the latch
        // released.
        ExploreData.exploreCache = ExploreCacheReader.read(app.getApplicationContext());
        ExploreData.initLatch.countDown();
    }
}
