/*
 * Applies window insets to a held view inside a ConstraintLayout. It makes the view's height the
 * base height from the constructor plus the bottom inset, then returns the insets unconsumed.
 */
package app.ui8;

import android.os.Build;
import android.view.View;
import android.view.ViewGroup;

import androidx.constraintlayout.widget.ConstraintLayout;

import app.audio2.AudioFileUtil;
import app.callbacks.LibraryInfoParser;
import app.strings.NetUtils;
import app.util2.StateHelper;
import androidx.core.graphics.Insets;
import androidx.core.view.OnApplyWindowInsetsListener;
import androidx.core.view.WindowInsetsCompat;

public final class HeightInsetsListener implements OnApplyWindowInsetsListener {
    /**
     * The base height is kept so that repeated inset passes don't accumulate. With height 200 and
     * a bottom inset of 48, the view is set to 248 on every pass and never grows.
     */
    public final int height;
    public final SkinResultFragment viewModel;
    public final View view;

    public HeightInsetsListener(View view, SkinResultFragment skinResultFragment, int i) {
        this.view = view;
        this.viewModel = skinResultFragment;
        this.height = i;
    }

    @Override // androidx.core.view.OnApplyWindowInsetsListener
    public final WindowInsetsCompat onApplyWindowInsets(View view, WindowInsetsCompat windowInsetsCompat) {
        LibraryInfoParser.checkView("", "", view, "", "");
        Insets insets = Build.VERSION.SDK_INT >= 30 ? windowInsetsCompat.getInsets(135) : windowInsetsCompat.getInsets(135);
        StateHelper.verifyView(insets, "", "", view);
        ViewGroup.LayoutParams layoutParams = this.view.getLayoutParams();
        if (layoutParams != null) {
            ConstraintLayout.LayoutParams params = (ConstraintLayout.LayoutParams) layoutParams;
            // The height changes only when isFragmentAlive returns false. setLayoutParams runs
            // either way.
            if (!AudioFileUtil.isFragmentAlive(this.viewModel, false)) {
                params.height = this.height + insets.bottom;
            }
            this.view.setLayoutParams(params);
            return windowInsetsCompat;
        }
        // This is reached only when the held view has no layout params.
        throw new NullPointerException(NetUtils.decodeString("", ""));
    }
}
