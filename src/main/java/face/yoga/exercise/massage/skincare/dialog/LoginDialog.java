/*
 * Presents a login bottom sheet dialog that stores the activity and a CompositeTimeline passed in
 * at construction. onStart resets the window style and then forces the sheet open by setting its
 * BottomSheetBehavior state to 3, which is STATE_EXPANDED in the Material library.
 */
package face.yoga.exercise.massage.skincare.dialog;

import android.view.View;

import androidx.fragment.app.FragmentActivity;

import app.strings.NetUtils;
import app.workout.CompositeTimeline;

import com.google.android.material.bottomsheet.BottomSheetBehavior;

import face.yoga.exercise.massage.skincare.R;

public final class LoginDialog extends LifecycleBottomSheetDialog {
    public static final int defaultValue;
    public final FragmentActivity activity;
    public final CompositeTimeline callback;

    static {
        defaultValue = 0;
    }

    public LoginDialog(FragmentActivity activity, CompositeTimeline observable) {
        super(activity);
        String str = "";
        NetUtils.decodeString(str, str);
        NetUtils.decodeString(str, str);
        this.activity = activity;
        this.callback = observable;
    }

    @Override
    public final View getSheetContentView() {
        // Looks up sheet_login_root in the current content and returns null if that id is absent.
        return findViewById(R.id.sheet_login_root);
    }

    @Override
    public final void onStart() {
        super.onStart();
        LifecycleBottomSheetDialog.resetWindowStyle(this);
        androidx.appcompat.app.AppCompatDelegate wrapper = getDelegate();
        // Returns early when no delegate is available, which leaves the sheet in its default
        // state.
        if (wrapper == null)
            return;
        // design_bottom_sheet is the container the Material bottom sheet dialog wraps around the
        // content. The behavior is read from this container, not from the sheet view itself.
        View bottomSheetContainer = wrapper.findViewById(R.id.design_bottom_sheet);
        if (bottomSheetContainer != null) {
            BottomSheetBehavior<?> behavior = BottomSheetBehavior.from(bottomSheetContainer);
            if (behavior != null) {
                behavior.setState(3);
            }
        }
    }
}
