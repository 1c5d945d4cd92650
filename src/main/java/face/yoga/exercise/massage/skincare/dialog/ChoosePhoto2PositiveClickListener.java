/*
 * Sends a throttled click on the positive choice of ChoosePhotoDialog2 to its callback's
 * onPositive and then dismisses the dialog. The callback has no null check, so it must be set
 * before any click.
 */
package face.yoga.exercise.massage.skincare.dialog;

import android.view.View;

import app.core.ThrottledViewClick;

public final class ChoosePhoto2PositiveClickListener extends ThrottledViewClick {
    public final ChoosePhotoDialog2 dialog;

    public ChoosePhoto2PositiveClickListener(ChoosePhotoDialog2 choosePhotoDialog2) {
        this.dialog = choosePhotoDialog2;
    }

    @Override
    public final void onThrottledClick(View view) {
        ChoosePhotoDialog2 choosePhotoDialog2 = this.dialog;
        choosePhotoDialog2.callback.onPositive();
        choosePhotoDialog2.dismiss();
    }
}
