package app.web

import android.util.Log
import android.webkit.WebView

/** Holds a web view until it is torn down. */
class WebViewHolder(@JvmField var webView: WebView? = null) {

    companion object {
        /** A web view that fails to tear down is only logged. */
        @JvmStatic
        fun reportError(th: Throwable) {
            Log.w("WebViewHolder", "web view teardown failed", th)
        }
    }
}
