package voice;

/** Told how preparing a voice (text-to-speech audio) went. */
public interface AudioCallback {
    void onSuccess(String text);

    void onError(String code, String message);

    /** A voice file is ready, with the download progress. */
    default void onFileReady(int progress, String url) {
    }

    /** A voice file could not be had. */
    default void onFailure(int statusCode, String url) {
    }
}
