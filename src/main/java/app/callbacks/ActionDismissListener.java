/*
 * When a dialog is dismissed, posts a DislikeClosedEvent on the default EventBus whichever dialog
 * it was, so every subscriber to that event type receives it.
 */
package app.callbacks;

import android.content.DialogInterface;

import app.events.DislikeClosedEvent;
import face.yoga.exercise.massage.skincare.activity.ActionActivity;

public final class ActionDismissListener implements DialogInterface.OnDismissListener {
   public ActionDismissListener() {
   }

   @Override
   public final void onDismiss(DialogInterface dialog) {
      ActionActivity.Companion launcher = ActionActivity.LAUNCHER;
      org.greenrobot.eventbus.EventBus.getDefault().post(new DislikeClosedEvent());
   }
}
