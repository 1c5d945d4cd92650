/*
 * Click handler shared by two screens and chosen by action. Action 0 moves a DetailIntroActivity
 * to its next card: it logs click_next, drops pending handler messages 3 and 4, refreshes the
 * current page, then slides slideView out to the left while nextView slides in from the right.
 * IntroSlideAnimationListener takes over when the slide-out ends. Any other action dismisses a
 * ScanTipsDialog2 target.
 */
package com.google.android.insight.ui.detail;

import android.os.Handler;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;

import face.yoga.exercise.massage.skincare.dialog.ScanTipsDialog2;
import app.util6.FeedbackUtils;

public final class IntroNavClickListener implements View.OnClickListener {
   public final int action;
   public final Object target;

   public IntroNavClickListener(Object target, int action) {
      this.action = action;
      this.target = target;
   }

   @Override
   public final void onClick(View view) {
      Object current = this.target;
      switch (this.action) {
         case 0:
            int introCode = DetailIntroActivity.introCode;
            DetailIntroActivity activity = (DetailIntroActivity)current;
            FeedbackUtils.handleInsightAction(activity, activity.screenName, "click_next");
            Handler handler = activity.handler;
            // Removing both message kinds first means none of them queued before this click runs
            // during the transition.
            handler.removeMessages(3);
            handler.removeMessages(4);
            activity.introPagerAdapter.refreshCurrentPage(false);
            // Type 1 is Animation.RELATIVE_TO_SELF, so X goes from 0 to -1 of the view's own
            // width: it leaves fully to the left in 300 ms.
            Animation slideOut = new TranslateAnimation(1, 0.0F, 1, -1.0F, 1, 0.0F, 1, 0.0F);
            slideOut.setDuration(300L);
            slideOut.setAnimationListener(new IntroSlideAnimationListener(activity));
            activity.slideView.startAnimation(slideOut);
            // nextView is made visible before its animation starts so the slide-in is seen; it
            // starts one width to the right (1.0) and ends in place (0.0).
            activity.nextView.setVisibility(0);
            Animation slideIn = new TranslateAnimation(1, 1.0F, 1, 0.0F, 1, 0.0F, 1, 0.0F);
            slideIn.setDuration(300L);
            activity.nextView.startAnimation(slideIn);
            return;
         default:
            int defaultValue = ScanTipsDialog2.DEFAULT_VALUE;
            ((ScanTipsDialog2)current).dismiss();
            return;
      }
   }
}
