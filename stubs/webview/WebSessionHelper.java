// Stands in for webview.WebSessionHelper, AndroidX WebKit's WebView compatibility layer as
// obfuscated in the app (androidx.webkit is not served): it keeps the message listeners registered
// for each WebView under their JavaScript object names; the platform WebView alone cannot call them.
package webview;

import android.webkit.WebView;

import java.util.HashMap;
import java.util.Map;
import java.util.Set;
import java.util.WeakHashMap;

public final class WebSessionHelper {
    public static final int marker = 0;

    private static final WeakHashMap<WebView, Session> SESSIONS = new WeakHashMap<>();

    private WebSessionHelper() {
    }

    public static void register(WebView view, String jsObjectName, Set<String> allowedOriginRules, MessageListener listener) {
        getSession(view).messaging.listeners.put(jsObjectName, listener);
    }

    public static synchronized Session getSession(WebView view) {
        Session session = SESSIONS.get(view);
        if (session == null) {
            session = new Session();
            SESSIONS.put(view, session);
        }
        return session;
    }

    public interface MessageListener {
        void onPostMessage(WebView view, String message, android.net.Uri sourceOrigin, boolean isMainFrame);
    }

    public static final class Session {
        public final Messaging messaging = new Messaging();
    }

    public static final class Messaging {
        final Map<String, MessageListener> listeners = new HashMap<>();

        public void removeWebMessageListener(String jsObjectName) {
            listeners.remove(jsObjectName);
        }
    }
}
