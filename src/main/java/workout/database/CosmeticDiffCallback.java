package workout.database;

import java.io.File;

/** A crash report that was queued for sending: its id and the file it was read from. */
public final class CosmeticDiffCallback {
    private final String reportId;
    private final File reportFile;

    public CosmeticDiffCallback(String reportId, File reportFile) {
        this.reportId = reportId;
        this.reportFile = reportFile;
    }

    public String getReportId() {
        return reportId;
    }

    public File getReportFile() {
        return reportFile;
    }
}
