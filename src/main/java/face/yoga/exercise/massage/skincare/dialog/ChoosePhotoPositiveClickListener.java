/*
 * Handles a throttled click on the gallery option. It calls onGallerySelected on the listener from
 * getListener, then dismisses the dialog. That listener has no null check, so getListener must
 * return a listener here.
 */
package face.yoga.exercise.massage.skincare.dialog;

import android.view.View;

import app.core.ThrottledViewClick;

public final class ChoosePhotoPositiveClickListener extends ThrottledViewClick {
    public final ChoosePhotoDialog dialog;

    public ChoosePhotoPositiveClickListener(ChoosePhotoDialog choosePhotoDialog) {
        this.dialog = choosePhotoDialog;
    }

    @Override
    public final void onThrottledClick(View view) {
        ChoosePhotoDialog choosePhotoDialog = this.dialog;
        choosePhotoDialog.getListener().onGallerySelected();
        choosePhotoDialog.dismiss();
    }
}
