package app.download.listener;

/**
 * Told about a file download of a URL: its progress in percent, its completion with the file,
 * and its failure with the reason.
 */
public interface DownloadListener {
    void onProgress(int progress, String url);

    void onDownloadCompleted(String url, String fileName);

    void onDownloadFailed(String url, String fileName, String error);
}
