/*
 * Guide page built on GuideBelowBaseActivity. It supplies its own icon and title resource ids and
 * attaches a separate click listener to each of two image views, each only when that view is
 * found.
 */
package face.yoga.exercise.massage.skincare.activity.guide.impl;

import app.ui.exercise.GuideBelowBaseActivity;

import app.ui4.GuideBelowThreeClickListener;
import app.ui4.GuideBelowThreeAltClickListener;

import android.view.View;
import android.widget.ImageView;

import app.strings.NetUtils;

public final class GuideBelowThreeActivity extends GuideBelowBaseActivity {
    public static final int DEFAULT_STATE;

    /**
     * Found in initViews; it stays null if the layout lacks the view, in which case no listener is
     * set.
     */
    public ImageView confirmButton;

    public ImageView closeButton;

    static {
        DEFAULT_STATE = 0;
        NetUtils.decodeString("", "");
    }


    @Override
    public final void initViews() {
        super.initViews();
        confirmButton = (ImageView) this.findViewById(2131363744);
        closeButton = (ImageView) this.findViewById(2131365301);
        View confirmView = confirmButton;
        if (confirmView != null) {
            // Both listeners are built from this page alone, with no extra argument.
            confirmView.setOnClickListener(new GuideBelowThreeClickListener(this));
        }
        confirmView = closeButton;
        if (confirmView != null) {
            confirmView.setOnClickListener(new GuideBelowThreeAltClickListener(this));
        }
    }

    @Override
    public final void onPageHidden() {
    }

    /**
     * These overrides supply this page's icon and title resource ids.
     */
    @Override
    public final int getIconResId() {
        return 2131231038;
    }

    @Override
    public final int getTitleResId() {
        return 2132018324;
    }
}
