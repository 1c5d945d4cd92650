/*
 * Wires a guide dialog's two buttons to a GuideSkinConcernsActivity. Confirm forwards to the
 * activity's pending dialog task, unless the activity is finishing or destroyed or no task is set.
 * Cancel clicks the activity's next button if it exists.
 */
package face.yoga.exercise.massage.skincare.activity.guide.impl;

import app.dialog.GuideDialog;

public final class GuideSkinConcernsListener implements GuideDialog.GuideDialogListener {

  public final GuideSkinConcernsActivity activity;

  public GuideSkinConcernsListener(GuideSkinConcernsActivity activity) {
    this.activity = activity;
  }

  @Override
  public final void onConfirm() {
    if (activity.isFinishing() || activity.isDestroyed()) {
      return;
    }
    if (activity.showDialogTask != null) {
      activity.showDialogTask.onConfirm();
    }
  }

  @Override
  public final void onCancel() {
    if (activity.nextButton != null) {
      activity.nextButton.callOnClick();
    }
  }
}
