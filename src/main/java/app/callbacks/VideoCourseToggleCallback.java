/*
 * Switches a VideoCourseActivity between video and non-video mode. When the requested value
 * differs from hasVideo, it stores the value, swaps the two mode icons, hides the panel container
 * and refreshes the screen.
 */
package app.callbacks;

import databinding.VideoCourseBinding;
import face.yoga.exercise.massage.skincare.activity.VideoCourseActivity;

public final class VideoCourseToggleCallback implements kotlin.jvm.functions.Function1 {
   public final VideoCourseActivity activity;

   public VideoCourseToggleCallback(VideoCourseActivity activity) {
      this.activity = activity;
   }

   @Override
   public final Object invoke(Object value) {
      boolean enabled = (Boolean)value;
      VideoCourseActivity activity = this.activity;
      // Passing the current value again changes nothing: no icons change and refreshState is not
      // called.
      if(activity.getHasVideo() != enabled) {
         activity.setHasVideo(enabled);
         if(enabled) {
            // The two drawables swap places between firstIcon and secondIcon for each mode.
            // binding is re-read and null-checked before each view access.
            VideoCourseBinding binding = activity.binding;
            if(binding != null) {
               binding.modeSwitch.firstIcon.setImageResource(2131231497);
            }

            binding = activity.binding;
            if(binding != null) {
               binding.modeSwitch.secondIcon.setImageResource(2131231496);
            }
         } else {
            VideoCourseBinding binding = activity.binding;
            if(binding != null) {
               binding.modeSwitch.firstIcon.setImageResource(2131231496);
            }

            binding = activity.binding;
            if(binding != null) {
               binding.modeSwitch.secondIcon.setImageResource(2131231497);
            }
         }

         VideoCourseBinding binding = activity.binding;
         if(binding != null) {
            // Visibility 8 is View.GONE, so the panel also stops taking layout space.
            binding.panelContainer.setVisibility(8);
         }

         activity.refreshState(true);
      }

      return kotlin.Unit.INSTANCE;
   }
}
