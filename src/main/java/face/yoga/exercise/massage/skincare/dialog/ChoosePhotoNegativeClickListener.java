/*
 * Handles a throttled click on the camera option. It calls onCameraSelected on the listener from
 * getListener, then dismisses the dialog. That listener has no null check, so getListener must
 * return a listener here.
 */
package face.yoga.exercise.massage.skincare.dialog;

import android.view.View;

import app.core.ThrottledViewClick;

public final class ChoosePhotoNegativeClickListener extends ThrottledViewClick {
    public final ChoosePhotoDialog dialog;

    public ChoosePhotoNegativeClickListener(ChoosePhotoDialog choosePhotoDialog) {
        this.dialog = choosePhotoDialog;
    }

    @Override
    public final void onThrottledClick(View view) {
        ChoosePhotoDialog choosePhotoDialog = this.dialog;
        choosePhotoDialog.getListener().onCameraSelected();
        choosePhotoDialog.dismiss();
    }
}
