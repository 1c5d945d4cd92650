/*
 * Click handler shared by two screens and chosen by action. Action 0 treats target as a
 * DetailIntroActivity, logs click_got under its screenName and finishes it with animation. Any
 * other value treats target as a ScanTipsDialog2 and dismisses it.
 */
package com.google.android.insight.ui.detail;

import android.view.View;

import face.yoga.exercise.massage.skincare.dialog.ScanTipsDialog2;
import app.util6.FeedbackUtils;

public final class IntroGotClickListener implements View.OnClickListener {
   public final int action;
   public final Object target;

   /**
    * The target is cast according to action, so pairing an action with the other type of target
    * throws ClassCastException on click.
    */
   public IntroGotClickListener(Object target, int action) {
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
            FeedbackUtils.handleInsightAction(activity, activity.screenName, "click_got");
            activity.finishWithAnimation(0);
            return;
         default:
            int defaultValue = ScanTipsDialog2.DEFAULT_VALUE;
            ((ScanTipsDialog2)current).dismiss();
            return;
      }
   }
}
