/*
 * Turns explore page events into an event name and an underscore-joined value, then hands them to
 * the shared report(String, String), which sends them only while ExploreData.analytics is set. The
 * log and record methods pass their arguments straight to the matching report method, so one event
 * can be sent under either name. The code holds no state besides the shared list fields.
 */
package app.explore2;

import app.explore.ExploreData;

import java.util.concurrent.CopyOnWriteArrayList;

/**
 * Sends the explore page's events (module and item exposure, clicks, search, update errors)
 * through the app's analytics bridge; nothing is sent while the bridge is not set.
 */
public final class ErrorReporter {
    public static final CopyOnWriteArrayList errors = new CopyOnWriteArrayList();
    /**
     * The same list object as errors, so a change made through either name shows through both.
     */
    public static final CopyOnWriteArrayList reporters = errors;

    private ErrorReporter() {
    }

    /**
     * Checks ExploreData.analytics on every call, so events sent before the bridge is set are
     * dropped and not queued.
     */
    public static void report(String event, String value) {
        if (ExploreData.analytics != null) {
            ExploreData.analytics.reportEvent(event, value);
        }
    }

    public static void logEvent(String event, String value) {
        report(event, value);
    }

    /**
     * For example, versions 3 and 5 with message "timeout" send the value "3_5_timeout" under
     * "explore_update_error".
     */
    public static void report(int fromVersion, int toVersion, String message) {
        report("explore_update_error", fromVersion + "_" + toVersion + "_" + message);
    }

    public static void reportUpdateError(int fromVersion, int toVersion, String message) {
        report(fromVersion, toVersion, message);
    }

    public static void reportError(int errorId, String where, String message) {
        report("explore_module_error", errorId + "_" + where + "_" + message);
    }

    public static void reportModuleShow(int moduleId) {
        // The empty-string prefix turns the id into text: module 12 sends "12".
        report("explore_module_show", "" + moduleId);
    }

    public static void logModuleShow(int moduleId) {
        reportModuleShow(moduleId);
    }

    public static void reportModule(int moduleId) {
        reportModuleShow(moduleId);
    }

    public static void reportModuleClick(int moduleId) {
        report("explore_module_click", "" + moduleId);
    }

    public static void logModuleClick(int moduleId) {
        reportModuleClick(moduleId);
    }

    /**
     * Module 7, position 2, ids 100 and 0 give "7_2_100_0"; item shows and item clicks share this
     * format.
     */
    public static String buildClickTrack(int moduleId, int position, long primaryId, long secondaryId) {
        return moduleId + "_" + position + "_" + primaryId + "_" + secondaryId;
    }

    public static void reportItemShow(int moduleId, int position, long primaryId, long secondaryId) {
        report("explore_content_show", buildClickTrack(moduleId, position, primaryId, secondaryId));
    }

    public static void logItemShow(int moduleId, int position, long primaryId, long secondaryId) {
        reportItemShow(moduleId, position, primaryId, secondaryId);
    }

    public static void reportItem(int moduleId, int position, long primaryId, long secondaryId) {
        reportItemShow(moduleId, position, primaryId, secondaryId);
    }

    public static void reportItemClick(int moduleId, int position, long primaryId, long secondaryId) {
        report("explore_content_click", buildClickTrack(moduleId, position, primaryId, secondaryId));
    }

    public static void logBannerClick(int moduleId, int position, long primaryId, long secondaryId) {
        reportItemClick(moduleId, position, primaryId, secondaryId);
    }

    /**
     * The value is the millisecond count as decimal text, such as "1500".
     */
    public static void reportDuration(long millis) {
        report("workout_download_time", "" + millis);
    }

    public static void recordDuration(long millis) {
        reportDuration(millis);
    }

    public static void logDownloadTime(long millis) {
        reportDuration(millis);
    }
}
