/*
 * Dialog for recommending a workout. It holds view fields for a cover, a rounded image, a title
 * and a subtitle, plus the WorkoutData they describe; the constructor assigns none of them.
 * onStart configures the window with mode 3, and getContentView finds sheet_login_root, returning
 * null when the layout lacks that id.
 */
package face.yoga.exercise.massage.skincare.dialog;

import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;

import app.strings.NetUtils;

import com.google.gson.avo.module.WorkoutData;
import com.makeramen.roundedimageview.RoundedImageView;

import face.yoga.exercise.massage.skincare.R;
import face.yoga.exercise.massage.skincare.views.GlideCoverView;

public final class RecommendDialog extends LifecycleDialog {
    public static final int defaultValue;

    public GlideCoverView coverView;

    public RoundedImageView coverImage;

    public TextView titleView;

    public TextView subtitleView;

    public final FragmentActivity activity;

    public WorkoutData workout;

    static {
        defaultValue = 0;
    }

    public RecommendDialog(FragmentActivity activity) {
        super(activity, 2132082988);
        String str = "";
        NetUtils.decodeString(str, str);
        this.activity = activity;
    }

    @Override
    public final View getContentView() {
        return findViewById(R.id.sheet_login_root);
    }

    @Override
    public final void onStart() {
        super.onStart();
        LifecycleDialog.configureWindow(this, false, 0.0f, 3);
    }
}
