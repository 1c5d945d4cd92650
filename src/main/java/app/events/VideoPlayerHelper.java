package app.events;

/** Builds the address of the video player page. */
public final class VideoPlayerHelper {

    private VideoPlayerHelper() {
    }

    /** The page's address followed by the start of its query. */
    public static String startQuery(String baseUrl, String query) {
        return baseUrl + query;
    }
}
