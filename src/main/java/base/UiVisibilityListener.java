/*
 * Listens for system UI visibility changes. When the navigation bar's hidden flag is cleared and
 * the owning activity reports ads as enabled, it asks SystemUiHelper to hide matching views in
 * that activity.
 */
package base;

import android.view.View;

import app.core.SystemUiHelper;

import app.strings.NetUtils;

public final class UiVisibilityListener implements View.OnSystemUiVisibilityChangeListener {

    public final BaseActivity owner;

    public UiVisibilityListener(BaseActivity baseActivity) {
        this.owner = baseActivity;
    }


    @Override
    public final void onSystemUiVisibilityChange(int visibility) {
        if ((visibility & View.SYSTEM_UI_FLAG_HIDE_NAVIGATION) == 0 && owner.isAdEnabled()) {

            NetUtils.decodeString("", "");
            NetUtils.decodeString("", "");

            SystemUiHelper.hideMatchingViews(owner);

        }
    }
}
