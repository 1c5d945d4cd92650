// Stand-in for ltd.sd.common.core.activity.PolicyActivity of the same library (not served): a
// web page under a coloured title bar.
package ltd.sd.common.core.activity;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

/**
 * Shows a policy page (the privacy policy) from the web: a title bar in the given color over a
 * web view of the page's address. The extras are named by the EXTRA_ constants.
 */
public class PolicyActivity extends AppCompatActivity {
    public static final String EXTRA_URL = "url";
    public static final String EXTRA_COLOR = "color";
    public static final String EXTRA_TITLE = "title";

    protected WebView webView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Intent intent = getIntent();
        String url = intent != null ? intent.getStringExtra(EXTRA_URL) : null;
        String title = intent != null ? intent.getStringExtra(EXTRA_TITLE) : null;
        int color = intent != null ? intent.getIntExtra(EXTRA_COLOR, Color.DKGRAY) : Color.DKGRAY;

        LinearLayout root = new LinearLayout(this);
        root.setOrientation(LinearLayout.VERTICAL);

        TextView titleView = new TextView(this);
        int padding = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 16, getResources().getDisplayMetrics());
        titleView.setPadding(padding, padding, padding, padding);
        titleView.setGravity(Gravity.CENTER_VERTICAL);
        titleView.setTextColor(Color.WHITE);
        titleView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 18);
        titleView.setBackgroundColor(color);
        titleView.setText(title);
        titleView.setVisibility(TextUtils.isEmpty(title) ? android.view.View.GONE : android.view.View.VISIBLE);
        root.addView(titleView, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));

        webView = new WebView(this);
        webView.setWebViewClient(new WebViewClient());
        root.addView(webView, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0, 1f));
        setContentView(root);

        if (!TextUtils.isEmpty(url)) {
            webView.loadUrl(url);
        }
    }

    @Override
    public void onBackPressed() {
        if (webView != null && webView.canGoBack()) {
            webView.goBack();
            return;
        }
        super.onBackPressed();
    }

    @Override
    protected void onDestroy() {
        if (webView != null) {
            webView.destroy();
            webView = null;
        }
        super.onDestroy();
    }
}
