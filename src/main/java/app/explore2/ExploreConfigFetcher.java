/*
 * Once the surrounding task completes, fetches and activates the remote config and hands its
 * "explore_config" string to the listener. When that value is empty, it downloads the config with
 * a plain GET on a new thread and posts the body back to the main looper. Either way the listener
 * is called once per completion. With a remote value the call is synchronous. Otherwise it comes
 * later on the main thread with the downloaded body, which is an empty string when the request
 * fails or the status is not 200.
 */
package app.explore2;

import app.config.RemoteConfig;
import app.common.DayUtils;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;

import java.io.IOException;
import java.io.InputStreamReader;
import java.net.HttpURLConnection;
import java.net.URL;

import javax.net.ssl.HttpsURLConnection;

public final class ExploreConfigFetcher implements OnCompleteListener<Void> {
    public final Context context;
    public final ConfigFetchListener callback;

    public ExploreConfigFetcher(Context context2, ConfigFetchListener listener) {
        this.context = context2;
        this.callback = listener;
    }

    @Override // com.google.android.gms.tasks.OnCompleteListener
    public final void onComplete(Task<Void> task) {
        // The task's own result is not inspected, so a failed task still leads to a fetch and a
        // read of the current values.
        RemoteConfig.getInstance().fetch();
        RemoteConfig.getInstance().activate();
        String exploreConfig = RemoteConfig.getInstance().getString("explore_config");
        if (TextUtils.isEmpty(exploreConfig)) {
            // No remote value: fall back to the config server.
            new Thread(new Runnable() {
                @Override // java.lang.Runnable
                public final void run() {
                    InputStreamReader inputStreamReader = null;
                    HttpURLConnection httpsURLConnection = null;
                    String md5 = "";
                    try {
                        Context context = ExploreConfigFetcher.this.context;
                        String configUrl = DayUtils.getConfigUrl();
                        // The request URL is the configured base plus the package name and
                        // filetype=1. For example, base/config with package a.b gives
                        // base/config?pkg=a.b&filetype=1.
                        URL src = new URL(configUrl + "?pkg=" + context.getPackageName() + "&filetype=1");
                        // An https base gets an HttpsURLConnection, and the same setup follows
                        // either way.
                        if (configUrl.startsWith("https")) {
                            httpsURLConnection = (HttpsURLConnection) src.openConnection();
                        } else {
                            httpsURLConnection = (HttpURLConnection) src.openConnection();
                        }
                        httpsURLConnection.setDoOutput(true);
                        httpsURLConnection.setDoInput(true);
                        // Ten-second connect and read limits bound how long the worker thread can
                        // block before the listener gets an empty string.
                        httpsURLConnection.setConnectTimeout(10000);
                        httpsURLConnection.setReadTimeout(10000);
                        httpsURLConnection.setRequestMethod("GET");
                        httpsURLConnection.setRequestProperty("Content-Type", "application/json");
                        httpsURLConnection.setRequestProperty("Charset", "utf-8");
                        // Despite its name, md5 holds the response body. Any status other than 200
                        // leaves it empty, so an error response body is never passed on.
                        if (200 == httpsURLConnection.getResponseCode()) {
                            inputStreamReader = new InputStreamReader(httpsURLConnection.getInputStream());
                            char[] cArr = new char[8192];
                            StringBuffer stringBuffer = new StringBuffer();
                            // Reads in 8192-char chunks until the end of the stream, appending
                            // only the chars actually read on each pass.
                            while (true) {
                                int read = inputStreamReader.read(cArr);
                                if (read == -1) {
                                    break;
                                }
                                stringBuffer.append(cArr, 0, read);
                            }
                            md5 = stringBuffer.toString();
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    } catch (Error e2) {
                        e2.printStackTrace();
                    } finally {
                        try {
                            if (inputStreamReader != null) {
                                inputStreamReader.close();
                            }
                            if (httpsURLConnection != null) {
                                httpsURLConnection.disconnect();
                            }
                        } catch (IOException e3) {
                            e3.printStackTrace();
                        }
                    }
                    final String str = md5 != null ? md5 : "";
                    // Posting to the main looper lets listener code work with views even though
                    // the download ran on a worker thread.
                    new Handler(Looper.getMainLooper()).post(new Runnable() {
                        @Override // java.lang.Runnable
                        public final void run() {
                            ExploreConfigFetcher.this.callback.onSuccess(str);
                        }
                    });
                }
            }).start();
        } else {
            this.callback.onSuccess(exploreConfig);
        }
    }
}
