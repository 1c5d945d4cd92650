package ads.view;

/** What a video request gave: the local path of the video, or why there is none. */
public final class VideoRequestResult {
    public Object path;
    public int responseCode;
    public boolean success = true;
    public String message;
}
