/*
 * Hides the cover thumbnail of a player once the player reports state 3 or the completed flag is
 * true. Any other state leaves the thumbnail showing.
 */
package app.callbacks;

import app.core.VideoCoverPlayerView;
import app.player.ActionPlayer;
import face.yoga.exercise.massage.skincare.activity.VideoCourseActivity;

public final class VideoCourseCallback5 implements kotlin.jvm.functions.Function3 {
   public final ActionPlayer target;

   public VideoCourseCallback5(ActionPlayer target) {
      this.target = target;
   }

   @Override
   public final Object invoke(Object state, Object completed, Object extra) {
      // The ActionPlayer passed in must really be a VideoCoverPlayerView, because it is cast to
      // one when the thumbnail is hidden.
      int stateValue = (Integer)state;
      boolean done = (Boolean)completed;
      int defaultFlag = VideoCourseActivity.DEFAULT_FLAG;
      if(3 == stateValue || done) {
         ((VideoCoverPlayerView)this.target).hideThumbnail();
      }

      return kotlin.Unit.INSTANCE;
   }
}
