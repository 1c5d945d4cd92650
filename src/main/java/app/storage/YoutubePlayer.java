/*
 * Plays a YouTube video inside a WebView by loading a bundled HTML page whose query string carries
 * the video id, the calling screen, the start offset and the package. The constructor may swap the
 * URL for one from the leapvideo_config preference, which switches on leap mode. load builds the
 * WebView, installs the JsBridge under the screen name and a VideoWebViewClient, and reports to
 * the Listener. pause and release call page functions only while the bridge exists, and once a
 * load error sets loadFailed, later load calls report onError at once.
 */
package app.storage;

import app.prefs.AppPrefs;

import app.events.VideoPlayerHelper;
import app.core.EventLogger;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.net.Uri;
import android.os.SystemClock;
import android.text.TextUtils;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.JavascriptInterface;
import android.webkit.WebSettings;
import android.webkit.WebView;

import java.io.File;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.json.JSONException;
import org.json.JSONObject;

public final class YoutubePlayer {
    public WebView webView;
    /**
     * Set by load and cleared by release. VideoWebViewClient calls its onError when the page or
     * the embed frame fails.
     */
    public Listener listener;
    /**
     * Non-null only between a successful WebView setup and release, so it gates the javascript:
     * calls.
     */
    public JsBridge jsBridge;
    public String videoUrl;
    public final Activity activity;
    public final String packageName;
    public final String screenName;
    public final int videoId;
    public final String source;
    /**
     * True when leapvideo_config maps this video id to a URL. It adds selfvideo=1 to the page URL
     * and lets clicked links open outside the WebView.
     */
    public boolean leapEnabled = false;
    /**
     * Set by VideoWebViewClient on a main-frame or embed error, after which load skips building a
     * WebView.
     */
    public boolean loadFailed = false;

    public YoutubePlayer(Activity activity, int videoId, String videoUrl, String source) {
        this.activity = activity;
        String className = activity.getLocalClassName();
        String mScreenName = "";
        // The screen name is the last dot-separated part of the activity's local class name, so
        // ui.PlayerActivity gives PlayerActivity. An empty class name leaves it empty.
        if (!TextUtils.isEmpty(className)) {
            String[] array = className.split("\\.");
            if (array != null && array.length != 0) {
                 mScreenName = array[array.length - 1];
            }
        }
        this.screenName = mScreenName;
        this.packageName = activity.getPackageName();


        this.videoUrl = videoUrl;
        this.videoId = videoId;
        this.source = source;
        loadFailed = false;
        // The config is a JSON object keyed by the video id as text. With id 12 and an entry under
        // "12", that URL replaces videoUrl. Bad JSON is printed and ignored, and the given URL is
        // kept.
        String config = AppPrefs.getString("leapvideo_config", "");
        String leapUrl = "";
        if (!TextUtils.isEmpty(config)) {
            try {
                JSONObject jsonObject = new JSONObject(config);
                if (jsonObject.has("" + videoId)) {
                    leapUrl = jsonObject.getString("" + videoId);
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        if (!TextUtils.isEmpty(leapUrl)) {
            this.videoUrl = leapUrl;
            this.leapEnabled = true;
        }
        // Logged once per player, with the id, the source and whether leap or third-party playback
        // was chosen.
        EventLogger.logEvent(activity, "exepreview_click_video",  videoId + "->" + source + "->" + (this.leapEnabled ? "leap" : "third"));
    }

    /**
     * Accepts watch URLs with a v= parameter, youtu.be short links, /v/, /e/ and /embed/ paths,
     * and nocookie hosts, and returns the first 11-character id found. Null or blank input returns
     * null, while a URL that does not match returns an empty string.
     */
    public static String extractVideoId(String videoUrl) {
        if (videoUrl == null || videoUrl.trim().length() <= 0)
            return null;
        String pattern = "(?:youtube(?:-nocookie)?\\.com\\/(?:[^\\/\\n\\s]+\\/\\S+\\/|(?:v|e(?:mbed)?)\\/|\\S*?[?&]v=)|youtu\\.be\\/)([a-zA-Z0-9_-]{11})";

        Pattern compiledPattern = Pattern.compile(pattern, Pattern.CASE_INSENSITIVE);
        Matcher matcher = compiledPattern.matcher(videoUrl);
        if (matcher.find()) {
            return matcher.group(1);
        }

        return "";
    }

    /**
     * Clearing the listener first drops the caller's callbacks before teardown. The page's stop
     * and clear functions run only when the bridge exists. The WebView is then detached from its
     * clients, stripped of JavaScript and cache, and destroyed, and a destroy failure is printed.
     * Nulling webView makes pause and a pending analogPlayVideo tap do nothing.
     */
    public void release() {
        listener = null;
        if (webView != null) {
            if (jsBridge != null) {
                webView.loadUrl("javascript:stopVideo()");
                webView.loadUrl("javascript:clearVideo()");
                jsBridge = null;
            }
            webView.stopLoading();
            webView.setWebChromeClient(null);
            webView.setWebViewClient(null);
            WebSettings settings = webView.getSettings();
            settings.setJavaScriptEnabled(false);
            webView.clearCache(true);
            webView.removeAllViews();
            try {
                webView.destroy();
            } catch (Exception e) {
                e.printStackTrace();
            }
            webView = null;
        }
    }

    public void pause() {
        if (jsBridge != null && webView != null) {
            webView.loadUrl("javascript:pauseVideo()");
        }
    }

    /**
     * Builds the asset page URL from these parts: videoid from extractVideoId, activityname from
     * the screen name, devicetype=1, gotime with the start offset, pkg with the package name and,
     * in leap mode, selfvideo=1.
     */
    public String buildPageUrl(String baseUrl) {
        String playerUrl = VideoPlayerHelper.startQuery(baseUrl,"?videoid=") + extractVideoId(videoUrl) + "&activityname=" + screenName + "&devicetype=1&gotime=";
        // Start offset in seconds, taken from a "t=" parameter such as 1m30s, 90s or 90.
        int seconds = 0;
        try {
            String suffixes[] = {"&t=", "#t=", "&#t="};
            int idx;
            for (int i = 0; i < 3; i++) {
                // Suffixes are tried in order, and the first one present decides, even when its
                // value cannot be parsed. lastIndexOf takes the final occurrence.
                if ((idx = videoUrl.lastIndexOf(suffixes[i])) != -1) {
                    String subString = videoUrl.substring(idx + suffixes[i].length());
                    // With both m and s present, minutes come before m and seconds between m and
                    // s, so 1m30s gives 60+30 = 90. Otherwise 90s and 90 both give 90, and any
                    // other form, such as 90x, leaves 0.
                    if (!subString.contains("m") || !subString.contains("s")) {
                        if (subString.indexOf("s") == subString.length() - 1) {
                            seconds = Integer.parseInt(subString.substring(0, subString.indexOf("s")));
                        } else if (TextUtils.isDigitsOnly(subString)) {
                            seconds = Integer.parseInt(subString);
                        }
                    } else {
                        seconds = Integer.parseInt(subString.substring(0, subString.indexOf("m")));
                        seconds = seconds * 60 + Integer.parseInt(subString.substring(subString.indexOf("m") + 1, subString.indexOf("s")));
                    }
                    break;
                }
            }
        } catch (Exception e) {
            // A parse failure, such as 1h30s with its h, or a null videoUrl lands here and leaves
            // seconds at 0.
            e.printStackTrace();
        }
        String newUrl = playerUrl + seconds + "&pkg=" + this.packageName;
        if (leapEnabled){
            newUrl += "&selfvideo=1";
        }
        return newUrl;
    }

    /**
     * The vnd.youtube scheme is tried first. If no activity handles it, the browser watch page is
     * tried, and a second failure is printed.
     */
    public void openInYoutube() {
        if (activity != null) {
            String id = extractVideoId(videoUrl);
            Intent intent = new Intent("android.intent.action.VIEW", Uri.parse("vnd.youtube:"+id));
            Intent webIntent = new Intent("android.intent.action.VIEW", Uri.parse("https://www.youtube.com/watch?v="+id));
            try {
                activity.startActivity(intent);
            } catch (Exception e) {
                try {
                    activity.startActivity(webIntent);
                } catch (Exception ex) {
                    ex.printStackTrace();
                }
            }
        }
    }

    /**
     * Nothing happens without both an activity and a container. After an earlier load error, the
     * listener gets onError right away. Otherwise any view in the container is replaced by a new
     * WebView, and any throw during setup is reported as onError.
     */
    public void load(ViewGroup container, Listener listener) {
        if (activity != null && container != null) {
            this.listener = listener;
            if (loadFailed) {
                listener.onError();
            }
            else {
                long start = System.currentTimeMillis();
                EventLogger.logEvent(activity, "action_web_video", "web_init");
                try {
                    webView = new WebView(activity);
                    webView.setVerticalScrollBarEnabled(false);
                    webView.setHorizontalScrollBarEnabled(false);
                    webView.setBackgroundColor(Color.parseColor("#000000"));
                    ViewGroup.LayoutParams layoutParams = new ViewGroup.LayoutParams(-1, -1);
                    container.removeAllViews();
                    container.addView(webView, layoutParams);
                    WebSettings settings = webView.getSettings();
                    settings.setJavaScriptEnabled(true);
                    jsBridge = new JsBridge();
                    // The bridge is exposed to page script under the screen name, such as
                    // PlayerActivity, rather than under a fixed name.
                    webView.addJavascriptInterface(jsBridge, screenName);
                    settings.setDefaultTextEncodingName("utf-8");
                    settings.setCacheMode(1);
                    String baseUrl = "file:////android_asset" + File.separator + "pauseVideo" + File.separator + "webvideo.html";
                    webView.loadUrl(buildPageUrl(baseUrl));
                    webView.setWebViewClient(new VideoWebViewClient(this, start));
                    // onReady fires as soon as the load is started, not when the page finishes.
                    // VideoWebViewClient only logs page completion.
                    listener.onReady();
                } catch (Throwable throwable) {
                    throwable.printStackTrace();
                    listener.onError();
                }
            }
        }
    }

    public interface Listener {
        void onReady();
        void onError();
    }

    public final class JsBridge {

        @JavascriptInterface
        public void gareport(final String event, final String category, final String action, final String label) {
            if (activity != null) {
                EventLogger.logEventWithParams(activity, "action_webvideo",
                        new String[]{"t_category", "t_action", "t_label"},
                        new String[]{category, action, label});
            }
        }

        @JavascriptInterface
        public void analogPlayVideo() {
            // JavaScript interface calls arrive off the UI thread, so the tap is posted to the
            // view and runs 1200 ms later.
            final View view = webView;
            if (view != null) {
                view.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        try {
                            // Simulate a tap in the centre of the player to start playback.
                            View view0 = getPlayer().webView;
                            // The WebView is read again at run time, so a release during the delay
                            // skips the tap. A zero width or height before layout also skips it.
                            if (view0 != null) {
                                float x = (view0.getWidth() / 2);
                                float y = (getPlayer().webView.getHeight() / 2);
                                if (view0 != null && !(x <= 0.0f)) {
                                    if (!(y <= 0.0f)) {
                                        long startTime = SystemClock.uptimeMillis();
                                        // A down event and an up event 90 ms apart at the centre
                                        // form one tap. Both are recycled after dispatch.
                                        MotionEvent evDown = MotionEvent.obtain(startTime, startTime, 0, x, y, 0);
                                        view0.onTouchEvent(evDown);
                                        MotionEvent evUp = MotionEvent.obtain(startTime, startTime + 90, 1, x, y, 0);
                                        view0.onTouchEvent(evUp);
                                        evDown.recycle();
                                        evUp.recycle();
                                    }
                                }
                            }
                        } catch (Exception ex) {
                            ex.printStackTrace();
                        }
                    }
                }, 1200);
            }
        }

        final YoutubePlayer getPlayer() {
            return YoutubePlayer.this;
        }
    }
}
