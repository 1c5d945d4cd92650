/*
 * Pushes a scan screen's view below the top window inset. It reads the insets for the mask, then
 * sets the target view's top margin to their top value while the scan activity is neither
 * destroyed nor finishing. The params are written back in every case, and the insets go back out
 * unconsumed.
 */
package app.callbacks;

import android.app.Activity;
import android.os.Build;
import android.view.View;
import android.view.ViewGroup;

import androidx.constraintlayout.widget.ConstraintLayout;

import app.strings.NetUtils;

import face.yoga.exercise.massage.skincare.activity.ScanActivity;

import androidx.core.graphics.Insets;

import app.util2.StateHelper;

import androidx.core.view.OnApplyWindowInsetsListener;
import androidx.core.view.WindowInsetsCompat;

public final class ScanInsetListener
        implements OnApplyWindowInsetsListener {
    public final View view;
    public final ScanActivity activity;

    public ScanInsetListener(View view, ScanActivity scanActivity) {
        this.view = view;
        this.activity = scanActivity;
    }

    // Moves the view's top margin below the system bar insets (type mask 135).
    @Override
    public final WindowInsetsCompat onApplyWindowInsets(View view, WindowInsetsCompat windowInsetsCompat2) {
        LibraryInfoParser.checkView("", "", view, "", "");
        WindowInsetsCompat impl = windowInsetsCompat2;
        Insets insets2 = Build.VERSION.SDK_INT >= 30 ? impl.getInsets(135) : impl.getInsets(135);
        StateHelper.verifyView(insets2, "", "", view);
        // The view given to the constructor is the one changed, not the framework's argument.
        View targetView = this.view;
        ViewGroup.LayoutParams layoutParams = targetView.getLayoutParams();
        if (layoutParams == null) {
            throw new NullPointerException(NetUtils.decodeString("", ""));
        }
        // The parent must be a ConstraintLayout, or this cast throws ClassCastException.
        ViewGroup.MarginLayoutParams params = (ConstraintLayout.LayoutParams)layoutParams;
        Activity activity = this.activity;
        // A dying activity keeps its old margin, though the params are still reassigned below.
        if (!activity.isDestroyed() && !activity.isFinishing()) {
            params.topMargin = insets2.top;
        }
        // Setting the params again requests a layout pass so the margin change shows.
        targetView.setLayoutParams(params);
        // Left unconsumed so later listeners and children receive the same insets.
        return windowInsetsCompat2;
    }
}
