/*
 * Exposes add and remove operations for a named JavaScript message listener on a WebView by
 * delegating to WebSessionHelper. Adding registers directly with the origin rules. Removing first
 * checks a feature flag and throws if it is unsupported, then removes by object name from that
 * view's session.
 */
package com.iab.omid.library.inmobi.utils;

import features.StoreChecker;
import webview.WebSessionHelper;

import android.webkit.WebView;

import java.util.Set;

public class WebMessageListenerHelper {
    
    public WebMessageListenerHelper() {
    }

    public void addWebMessageListener(
            WebView view,
            String jsObjectName,
            Set<String> allowedOriginRules,
            WebSessionHelper.MessageListener listener) {
        WebSessionHelper.register(view, jsObjectName, allowedOriginRules, listener);
    }

    public void removeWebMessageListener(
            WebView view, String jsObjectName) {
        // reading the static field makes sure WebSessionHelper is initialized
        int marker = WebSessionHelper.marker;
        if (!StoreChecker.messageListenerFeature.isSupported()) throw StoreChecker.constraintException();
        WebSessionHelper.getSession(view).messaging.removeWebMessageListener(jsObjectName);
    }
}
