/*
 * Applies window insets to the profile screen by setting the captured view's top margin to the top
 * inset of the requested types. For example, a top inset of 24 px gives a topMargin of 24 px. The
 * insets are returned unchanged, so they stay available to other handlers.
 */
package app.callbacks;

import android.os.Build;

import androidx.core.graphics.Insets;
import androidx.core.view.OnApplyWindowInsetsListener;
import androidx.core.view.WindowInsetsCompat;

import face.yoga.exercise.massage.skincare.activity.ProfileActivity;

import app.util2.StateHelper;
import app.strings.NetUtils;

public final class ProfileInsetsListener implements OnApplyWindowInsetsListener {
    
    public final android.view.View view;
    public final ProfileActivity activity;
    
    public ProfileInsetsListener(android.view.View v, ProfileActivity a) {
        this.view = v;
        this.activity = a;
    }
    @Override
    public final WindowInsetsCompat onApplyWindowInsets(android.view.View view,
                                                        WindowInsetsCompat windowInsetsCompat) {
        LibraryInfoParser.checkView("","",view,"","");

        // 135 = 系统栏 | 刘海屏
        Insets systemBars;
        if (Build.VERSION.SDK_INT >= 30) {
            systemBars = windowInsetsCompat.getInsets(135);
        } else {
            systemBars = windowInsetsCompat.getInsets(135);
        }
        StateHelper.verifyView(systemBars,"","",view);
        // The margin goes on the view captured at construction, not on the view the insets were
        // dispatched to.
        android.view.ViewGroup.LayoutParams layoutParams = this.view.getLayoutParams();
        // A view without layout params makes this listener throw NullPointerException.
        if (layoutParams == null) {
            throw new NullPointerException(NetUtils.decodeString("",""));
        }
        // The cast needs the view to be a child of a ConstraintLayout; otherwise it throws
        // ClassCastException.
        android.view.ViewGroup.MarginLayoutParams marginLayoutParams = (androidx.constraintlayout.widget.ConstraintLayout.LayoutParams) layoutParams;
        // While the activity is finishing or destroyed the margin keeps its old value, but the
        // params are still reassigned below.
        if(!(activity).isDestroyed() && !(activity).isFinishing()){
            marginLayoutParams.topMargin = systemBars.top;
        }
        // Reassigning the params makes the view lay out again with the new margin; changing the
        // field alone would not.
        this.view.setLayoutParams(marginLayoutParams);

        return windowInsetsCompat;
    }
}
