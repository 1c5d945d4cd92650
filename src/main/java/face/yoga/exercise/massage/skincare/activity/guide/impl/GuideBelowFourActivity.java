/*
 * Guide page that attaches click listeners to two image views in initViews. Each listener is set
 * only when its view is found in the layout; otherwise that view stays without a handler.
 */
package face.yoga.exercise.massage.skincare.activity.guide.impl;

import app.callbacks.ClickHandler3;

import app.ui4.GuideBelowFourClickListener;

import android.view.View;
import android.widget.ImageView;

import app.ui.exercise.GuideBaseActivity;
import app.strings.NetUtils;

public final class GuideBelowFourActivity extends GuideBaseActivity {
    public static final int DEFAULT_STATE;

    static {
        DEFAULT_STATE = 0;
        NetUtils.decodeString("", "");
    }

    @Override
    public final int getContentLayoutId() {
        return 2131558469;
    }

    @Override
    public final void initViews() {
        super.initViews();
        // Both lookups are cast to ImageView, so the views with these ids must be image views or
        // the cast throws.
        View clApp = (ImageView) findViewById(2131365301);
        View cl = (ImageView) findViewById(2131363744);
        if (clApp != null) {
            // ClickHandler3 is given this page and the argument 1.
            clApp.setOnClickListener(new ClickHandler3(this, 1));
        }
        if (cl != null) {
            // The second listener receives only this page.
            cl.setOnClickListener(new GuideBelowFourClickListener(this));
        }
    }

    @Override
    public final void onPageHidden() {
    }
}
