package analytics;

import app.explore2.ExploreZipDownloader;

/** The state of the explore package's download, as the explore pages show it. */
public final class AnalysisLogger {
    private static final AnalysisLogger INSTANCE = new AnalysisLogger();

    public static AnalysisLogger getInstance() {
        return INSTANCE;
    }

    /** Whether the explore package is being downloaded right now. */
    public static boolean isDownloading() {
        return ExploreZipDownloader.downloading;
    }
}
