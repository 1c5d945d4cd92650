/*
 * Dialog that configures its window with mode 3 and logs an analytics event each time it starts,
 * and exposes sheet_login_root as its content view. Its view fields and FragmentHolder listener
 * are public and are not assigned by the constructor, which only passes the context and theme to
 * the base class.
 */
package face.yoga.exercise.massage.skincare.dialog;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;

import androidx.appcompat.widget.AppCompatTextView;

import app.plan.ui.FragmentHolder;
import app.strings.NetUtils;

import app.context.AppContextHolder;
import app.core.EventLogger;

import face.yoga.exercise.massage.skincare.R;

public final class UnLockByBoost1Dialog extends LifecycleDialog {
    public AppCompatTextView buttonView;
    public View contentView;
    public AppCompatTextView messageView;
    public ImageView iconView;
    public FragmentHolder listener;

    public AppCompatTextView titleView;

    public static final int defaultValue;

    static {
        defaultValue = 0;
    }

    public UnLockByBoost1Dialog(Context context, int i) {
        super(context, i);
    }

    @Override
    public final void onStart() {
        super.onStart();
        LifecycleDialog.configureWindow(this, false, 0.0f, 3);
        // Because logging sits in onStart, it fires on every start, not once per instance.
        EventLogger.logEvent(AppContextHolder.getAppContext(), NetUtils.decodeString("", ""), NetUtils.decodeString("", ""));
    }

    @Override
    public final void dismiss() {
        super.dismiss();
        // The listener is cleared only after the base dismiss has run, and this dialog then drops
        // its reference to it.
        this.listener = null;
    }

    @Override
    public final View getContentView() {
        // Returns null when the content lacks sheet_login_root.
        return findViewById(R.id.sheet_login_root);
    }
}
