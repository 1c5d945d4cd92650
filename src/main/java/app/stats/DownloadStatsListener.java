package app.stats;

/** Told when the download of a workout has finished. */
public interface DownloadStatsListener {
    void onFinished(long workoutId);
}
