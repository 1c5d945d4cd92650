/*
 * Relays the end of playback to an ActionActivity: if the activity has flagged a quit when
 * playback finishes, its quit handling runs. The start, pause and play-state callbacks do nothing.
 */
package app.callbacks;

import face.yoga.exercise.massage.skincare.activity.ActionActivity;

import app.events.QuitExerciseEvent;
import app.playback.PlaybackController;

public final class ActionActivityListener implements PlaybackController.PlayListener {
   public final ActionActivity activity;

   public ActionActivityListener(ActionActivity activity) {
      this.activity = activity;
   }

   @Override
   public final void onFinished() {
      ActionActivity activity = this.activity;
      // quitRequested is read only when playback finishes, and the event goes straight to the
      // activity's handler, not through an event bus.
      if(activity.quitRequested) {
         activity.onQuitExerciseEvent(new QuitExerciseEvent());
      }

   }

   @Override
   public final void onPaused(boolean state) {
   }

   @Override
   public final void onPlayStateChanged(boolean state) {
   }

   @Override
   public final void onStart() {
   }
}
