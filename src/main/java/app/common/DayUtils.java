package app.common;

/** Where the explore page's remote configuration and module packages are fetched from. */
public final class DayUtils {

    /** The package download address (EXPLORE_DOWNLOAD_URL); the pkg, version and quality are appended. */
    public static String downloadUrl = "https://server.example/app/explore/download";

    /** The configuration address (EXPLORE_CONFIG_URL); the pkg and file type are appended. */
    public static String configUrl = "https://server.example/app/explore/config";

    private DayUtils() {
    }

    public static String getConfigUrl() {
        return configUrl;
    }
}
