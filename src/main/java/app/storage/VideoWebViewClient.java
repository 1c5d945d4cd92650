/*
 * Watches the video page's WebView. It logs how long the page took to finish and which errors
 * arrived. It marks the owning YoutubePlayer as failed when the page itself or its embed frame
 * fails, and hands link clicks to a browser only in leap mode. Every navigation is intercepted, so
 * the WebView never leaves the loaded page.
 */
package app.storage;

import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.webkit.WebResourceError;
import android.webkit.WebResourceRequest;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import app.core.EventLogger;

public final class VideoWebViewClient extends WebViewClient {
    public final long startTime;
    public final YoutubePlayer owner;

    public VideoWebViewClient(YoutubePlayer player, long st) {
        owner = player;
        startTime = st;
    }

    @Override
    public final void onPageFinished(WebView view, String url) {
        super.onPageFinished(view, url);
        // Elapsed time is in whole seconds by integer division, so finishing 2.5 s after startTime
        // logs pageFinished:2s.
        EventLogger.logEvent(owner.activity,"action_web_video", "pageFinished:"+ ((System.currentTimeMillis() - startTime) / 1000) + "s");
    }

    @Override
    public final void onReceivedError(WebView view, WebResourceRequest request, WebResourceError error) {
        super.onReceivedError(view, request, error);
        EventLogger.logEvent(owner.activity,"action_web_video", "error:" + Build.VERSION.SDK_INT + "::" + error.getErrorCode() + "::" + error.getDescription().toString());
        // With loadFailed set, later load calls report onError without building a new WebView.
        // The page is a bundled asset and the video its youtube.com/embed/ frame; other parts of
        // the page (ads, trackers) failing do not fail the player.
        String path = request.getUrl() == null ? null : request.getUrl().getPath();
        // The /embed/ test looks only at the path, on any host.
        if (request.isForMainFrame() || (path != null && path.startsWith("/embed/"))) {
            owner.loadFailed = true;
            owner.listener.onError();
        }
    }

    @Override
    public final boolean shouldOverrideUrlLoading(WebView view, String url) {
        YoutubePlayer player = owner;
        // Outside leap mode, or without an activity, the click is swallowed and nothing is opened.
        if (player.leapEnabled && (player.activity != null)) {
            EventLogger.logEvent(player.activity,"exepreview_youtube_click", player.videoId + "->" + player.source);
            Intent intent = new Intent("android.intent.action.VIEW", Uri.parse(url));
            intent.addFlags(268435456);
            // Chrome is tried first. If it cannot start, the package is cleared so any viewer may
            // take the URL, and a second failure is dropped.
            intent.setPackage("com.android.chrome");
            EventLogger.logEvent(player.activity,"action_web_video", "click_sub" );
            try {
                player.activity.startActivity(intent);
            } catch (Exception ex) {
                try {
                    intent.setPackage(null);
                    player.activity.startActivity(intent);
                } catch (Exception ex2) {
                }
            }
        }
        // Returning true in every case keeps the WebView itself from navigating.
        return true;
    }
}
