/*
 * Dialog that configures its window with mode 3 on start and dismisses itself when the lifecycle
 * owner calls onDestroy.
 */
package face.yoga.exercise.massage.skincare.dialog;

import androidx.lifecycle.LifecycleOwner;

public final class MajorUpdateDialog extends LifecycleDialog {

    @Override
    public final void onStart() {
        super.onStart();
        LifecycleDialog.configureWindow(this, false, 0.0f, 3);
    }

    @Override
    public final void onDestroy(LifecycleOwner owner) {
        dismiss();
    }

    protected MajorUpdateDialog() {
        super(null, 0);
    }
}
