/*
 * Guide page built on GuideBelowBaseActivity. It supplies its own icon and title resource ids and
 * attaches click listeners to two image views, each only when that view is found.
 */
package face.yoga.exercise.massage.skincare.activity.guide.impl;

import app.callbacks.ActivityClickListener2;

import app.ui.exercise.GuideBelowBaseActivity;

import app.ui4.ClickDispatchListener;

import android.view.View;
import android.widget.ImageView;

import app.strings.NetUtils;

public final class GuideBelowTwoActivity extends GuideBelowBaseActivity {
    public static final int DEFAULT_STATE;
    /**
     * Found in initViews; it stays null if the layout lacks the view, in which case no listener is
     * set.
     */
    public ImageView confirmButton;
    public ImageView closeButton;
    static {
        DEFAULT_STATE = 0;
        NetUtils.decodeString("","");
    }

    @Override
    public final void initViews() {
        super.initViews();
        this.confirmButton = (ImageView) this.findViewById(2131363744);
        this.closeButton = (ImageView) this.findViewById(2131365301);
        View confirmView = this.confirmButton;
        if (confirmView != null) {
            // The first listener takes this page with argument 0 and the second takes it with
            // argument 1.
            confirmView.setOnClickListener(new ClickDispatchListener(this, 0));
        }
        confirmView = this.closeButton;
        if (confirmView != null) {
            confirmView.setOnClickListener(new ActivityClickListener2(this, 1));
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
        return 2131231039;
    }

    @Override
    public final int getTitleResId() {
        return 2132018322;
    }
}
