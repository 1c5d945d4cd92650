/*
 * Runs once the intro slide-out animation ends: it sets slideView to GONE (8) and asks the
 * activity's handler to deliver message 5 after 300 ms; start and repeat are ignored.
 */
package com.google.android.insight.ui.detail;

import android.view.animation.Animation;

public final class IntroSlideAnimationListener implements Animation.AnimationListener {
   public final DetailIntroActivity activity;

   public IntroSlideAnimationListener(DetailIntroActivity activity) {
      this.activity = activity;
   }

   @Override
   public final void onAnimationEnd(Animation animation) {
      DetailIntroActivity introActivity = this.activity;
      introActivity.slideView.setVisibility(8);
      introActivity.handler.sendEmptyMessageDelayed(5, 300L);
   }

   @Override
   public final void onAnimationRepeat(Animation animation) {
   }

   @Override
   public final void onAnimationStart(Animation animation) {
   }
}
