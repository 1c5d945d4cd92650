package app.transfer;

/**
 * Receives loading progress and status updates.
 */
public interface ProgressListener {
    void setProgress(int percent);
    void showStatus(int status, String message);
    void complete();
    void reset();
}
