package ltd.sd.common.core.service;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.content.SharedPreferences;
import app.prefs.AppPrefs;
import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLConnection;
import java.net.URLStreamHandler;
import java.nio.charset.StandardCharsets;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class DownloadServiceTest {

    private static final String UPDATE_INFO =
            "{\"type\":1,\"update_ver\":60,\"url_market\":\"market://details\",\"update_interval\":3}";
    private static volatile String lastRequest;

    /** Answers requests to "local:" addresses in memory, so nothing leaves the machine. */
    @BeforeClass
    public static void answerInMemory() {
        try {
            URL.setURLStreamHandlerFactory(protocol -> !"local".equals(protocol) ? null : new URLStreamHandler() {
                @Override
                protected URLConnection openConnection(URL url) {
                    return new HttpURLConnection(url) {
                        private final ByteArrayOutputStream body = new ByteArrayOutputStream();

                        @Override
                        public void connect() {
                        }

                        @Override
                        public OutputStream getOutputStream() {
                            return body;
                        }

                        @Override
                        public int getResponseCode() {
                            lastRequest = new String(body.toByteArray(), StandardCharsets.UTF_8);
                            return HTTP_OK;
                        }

                        @Override
                        public InputStream getInputStream() {
                            return new ByteArrayInputStream(UPDATE_INFO.getBytes(StandardCharsets.UTF_8));
                        }

                        @Override
                        public void disconnect() {
                        }

                        @Override
                        public boolean usingProxy() {
                            return false;
                        }
                    };
                }
            });
        } catch (Error alreadySet) {
            // the factory of an earlier run in this JVM stays in place
        }
    }

    private static DownloadService runService() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        DownloadService service = Robolectric.setupService(DownloadService.class);
        service.onStartCommand(new Intent(app, DownloadService.class), 0, 1);
        for (int i = 0; i < 100 && !shadowOf(service).isStoppedBySelf(); i++) {
            Thread.sleep(50);
        }
        assertTrue(shadowOf(service).isStoppedBySelf());
        return service;
    }

    /** The update-info service posts the app's data and keeps the answer for the splash screen. */
    @Test
    public void fetchedUpdateInfoIsKept() throws Exception {
        SharedPreferences prefs = AppPrefs.getPrefs(RuntimeEnvironment.getApplication());
        prefs.edit().putString("server_url", "local://update/info").putInt("request_version", 2).commit();

        runService();

        assertEquals(UPDATE_INFO, prefs.getString("updateinfoCode", ""));
        assertEquals(3, prefs.getInt("update_interval", 5));
        assertTrue(prefs.getLong("last_post_time", 0) > 0);
        assertTrue(lastRequest.startsWith("pkg=face.yoga.exercise.massage.skincare&ver="));
        assertTrue(lastRequest.endsWith("&request_version=2"));
    }

    /** Without a server address the service asks nothing and stops. */
    @Test
    public void noServerAddressNoRequest() throws Exception {
        lastRequest = null;
        SharedPreferences prefs = AppPrefs.getPrefs(RuntimeEnvironment.getApplication());

        runService();

        assertNull(lastRequest);
        assertFalse(prefs.contains("updateinfoCode"));
        assertFalse(prefs.contains("last_post_time"));
    }
}
