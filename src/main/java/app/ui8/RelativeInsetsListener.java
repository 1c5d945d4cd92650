package app.ui8;

import android.os.Build;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import app.audio2.AudioFileUtil;
import app.callbacks.LibraryInfoParser;
import app.strings.NetUtils;
import app.util2.StateHelper;
import B0.C_2;
import B0.x0_2;
import p0.e_2;

public final class RelativeInsetsListener implements C_2 {
    public final View target;
    public final PlanFragment owner;

    public RelativeInsetsListener(View view, PlanFragment planFragment) {
        this.target = view;
        this.owner = planFragment;
    }

    @Override
    public final x0_2 e(View view, x0_2 windowInsets) {
        e_2 insets;
        LibraryInfoParser.checkView("", "", view, "", "");
        int sdkInt = Build.VERSION.SDK_INT;
        x0_2.k insetsImpl = windowInsets.a;
        if (sdkInt >= 30) {
            insets = insetsImpl.g(135);
        } else {
            insets = insetsImpl.f(135);
        }
        StateHelper.verifyView(insets, "", "", view);
        View view2 = this.target;
        ViewGroup.LayoutParams layoutParams = view2.getLayoutParams();
        if (layoutParams != null) {
            RelativeLayout.LayoutParams layoutParams2 = (RelativeLayout.LayoutParams) layoutParams;
            if (!AudioFileUtil.isFragmentAlive(this.owner, false)) {
                layoutParams2.topMargin = insets.b;
            }
            view2.setLayoutParams(layoutParams2);
            return windowInsets;
        }
        throw new NullPointerException(NetUtils.decodeString("", ""));
    }
}
