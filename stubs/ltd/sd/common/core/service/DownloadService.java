// Stand-in for ltd.sd.common.core.service.DownloadService of the same library (not served): a real
// HTTP POST of the update-info request to server_url, its answer kept for the splash screen.
package ltd.sd.common.core.service;

import android.app.Service;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.IBinder;
import android.text.TextUtils;

import app.prefs.AppPrefs;

import org.json.JSONObject;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;

/**
 * Fetches the update info from server_url in the background, keeps it as updateinfoCode (the
 * splash screen reads it to offer an update), notes the time of the request as last_post_time
 * and stops itself.
 */
public class DownloadService extends Service {

    private volatile boolean running;

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    @Override
    public int onStartCommand(Intent intent, int flags, final int startId) {
        if (running) {
            return START_NOT_STICKY;
        }
        running = true;
        new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    fetchUpdateInfo();
                } catch (Throwable th) {
                    th.printStackTrace();
                } finally {
                    running = false;
                    stopSelf(startId);
                }
            }
        }).start();
        return START_NOT_STICKY;
    }

    private void fetchUpdateInfo() throws Exception {
        SharedPreferences prefs = AppPrefs.getPrefs(getApplicationContext());
        String serverUrl = prefs.getString("server_url", null);
        if (TextUtils.isEmpty(serverUrl)) {
            return;
        }
        int versionCode = 0;
        try {
            versionCode = getPackageManager().getPackageInfo(getPackageName(), 0).versionCode;
        } catch (Exception e) {
            e.printStackTrace();
        }
        StringBuilder body = new StringBuilder();
        body.append("pkg=").append(URLEncoder.encode(getPackageName(), "UTF-8"));
        body.append("&ver=").append(versionCode);
        body.append("&request_version=").append(prefs.getInt("request_version", 0));
        String extra = prefs.getString("extends_request_data", null);
        if (!TextUtils.isEmpty(extra)) {
            body.append("&data=").append(URLEncoder.encode(extra, "UTF-8"));
        }

        HttpURLConnection connection = (HttpURLConnection) new URL(serverUrl).openConnection();
        try {
            connection.setConnectTimeout(15000);
            connection.setReadTimeout(15000);
            connection.setRequestMethod("POST");
            connection.setDoOutput(true);
            connection.setRequestProperty("Content-Type", "application/x-www-form-urlencoded");
            OutputStream out = connection.getOutputStream();
            try {
                out.write(body.toString().getBytes(StandardCharsets.UTF_8));
            } finally {
                out.close();
            }
            if (connection.getResponseCode() != HttpURLConnection.HTTP_OK) {
                return;
            }
            InputStream in = connection.getInputStream();
            ByteArrayOutputStream bytes = new ByteArrayOutputStream();
            try {
                byte[] buf = new byte[4096];
                int n;
                while ((n = in.read(buf)) != -1) {
                    bytes.write(buf, 0, n);
                }
            } finally {
                in.close();
            }
            String response = new String(bytes.toByteArray(), StandardCharsets.UTF_8).trim();
            SharedPreferences.Editor editor = prefs.edit();
            editor.putLong("last_post_time", System.currentTimeMillis());
            if (!TextUtils.isEmpty(response)) {
                JSONObject json = new JSONObject(response);
                if (json.has("update_interval")) {
                    editor.putInt("update_interval", json.optInt("update_interval", 5));
                }
                editor.putString("updateinfoCode", response);
            }
            editor.apply();
        } finally {
            connection.disconnect();
        }
    }
}
