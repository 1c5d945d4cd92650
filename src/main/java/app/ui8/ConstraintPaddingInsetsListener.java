/*
 * Window-insets listener tied to a WeekFragment that copies the top inset onto a target view's top
 * margin inside a ConstraintLayout. On each dispatch it reads the insets for a fixed type mask and
 * may update the margin. It then reassigns the layout params so the view is laid out again, and it
 * returns the incoming insets unchanged.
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
import androidx.core.view.OnApplyWindowInsetsListener;
import androidx.core.view.WindowInsetsCompat;
import androidx.core.graphics.Insets;

public final class ConstraintPaddingInsetsListener implements OnApplyWindowInsetsListener {
    public final View target;
    public final WeekFragment owner;

    public ConstraintPaddingInsetsListener(View view, WeekFragment weekFragment) {
        this.target = view;
        this.owner = weekFragment;
    }

    @Override
    public final WindowInsetsCompat onApplyWindowInsets(View view, WindowInsetsCompat windowInsets) {
        Insets insets;
        LibraryInfoParser.checkView("", "", view, "", "");
        int sdkInt = Build.VERSION.SDK_INT;
        WindowInsetsCompat insetsImpl = windowInsets;
        // On API 30 and later the insets are read with their current visibility; on earlier
        // versions getInsetsIgnoringVisibility reports them whether or not those bars are shown.
        if (sdkInt >= 30) {
            insets = insetsImpl.getInsets(135);
        } else {
            insets = insetsImpl.getInsetsIgnoringVisibility(135);
        }
        StateHelper.verifyView(insets, "", "", view);
        View view2 = this.target;
        ViewGroup.LayoutParams layoutParams = view2.getLayoutParams();
        if (layoutParams != null) {
            // The cast requires ConstraintLayout params; any other params type throws
            // ClassCastException.
            ConstraintLayout.LayoutParams layoutParams2 = (ConstraintLayout.LayoutParams) layoutParams;
            // The margin is written only when isFragmentAlive returns false for the owner, but the
            // params are set again in both cases.
            if (!AudioFileUtil.isFragmentAlive(this.owner, false)) {
                layoutParams2.topMargin = insets.top;
            }
            view2.setLayoutParams(layoutParams2);
            return windowInsets;
        }
        // If the target has no layout params, the method throws a NullPointerException and does
        // not skip the update.
        throw new NullPointerException(NetUtils.decodeString("", ""));
    }
}
