package app.core;

/** Told how far a long generation has got: percent done and the records made so far. */
public interface DownloadProgressListener {
    void invoke(int progress, int count);
}
