/*
 * Sends a throttled click on the third choice of ChoosePhotoDialog2 to its callback's onThird and
 * then dismisses the dialog. The callback has no null check, so it must be set before any click.
 */
package face.yoga.exercise.massage.skincare.dialog;

import android.view.View;

import app.core.ThrottledViewClick;

public final class ChoosePhoto2ThirdClickListener extends ThrottledViewClick {
    public final ChoosePhotoDialog2 dialog;

    public ChoosePhoto2ThirdClickListener(ChoosePhotoDialog2 choosePhotoDialog2) {
        this.dialog = choosePhotoDialog2;
    }

    @Override
    public final void onThrottledClick(View view) {
        ChoosePhotoDialog2 choosePhotoDialog2 = this.dialog;
        choosePhotoDialog2.callback.onThird();
        choosePhotoDialog2.dismiss();
    }
}
