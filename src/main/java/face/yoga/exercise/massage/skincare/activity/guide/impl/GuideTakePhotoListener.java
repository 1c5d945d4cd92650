/*
 * Connects the confirm-skip dialog of GuideTakePhotoActivity to the activity. Confirm runs the
 * activity's SkipAction unless the activity is finishing or destroyed, and skip clicks the
 * activity's next button if that button exists.
 */
package face.yoga.exercise.massage.skincare.activity.guide.impl;

import face.yoga.exercise.massage.skincare.dialog.ConfirmSkipDialog3;

public final class GuideTakePhotoListener implements ConfirmSkipDialog3.ConfirmSkipListener {

  public final GuideTakePhotoActivity activity;

  public GuideTakePhotoListener(GuideTakePhotoActivity activity) {
    this.activity = activity;
  }

  @Override
  public final void onConfirm() {
    if (activity.isFinishing() || activity.isDestroyed()) {
      return;
    }
    activity.skipListener.onConfirm();
  }

  @Override
  public final void onSkip() {
    if (activity.nextButton != null) {
      activity.nextButton.callOnClick();
    }
  }
}
