/*
 * Animator listener that hides a Lottie animation view when its animation ends and ignores start,
 * repeat and cancel.
 */
package com.google.android.insight.ui.detail;

import android.animation.Animator;

import com.airbnb.lottie.LottieAnimationView;

public final class HideOnAnimationEndListener implements Animator.AnimatorListener {
   public final LottieAnimationView animationView;

   public HideOnAnimationEndListener(LottieAnimationView animationView) {
      this.animationView = animationView;
   }

   @Override
   public final void onAnimationCancel(Animator animator) {
   }

   @Override
   public final void onAnimationEnd(Animator animator) {
      // 4 is View.INVISIBLE, so the view keeps its layout space. Animator also calls
      // onAnimationEnd after a cancel, so a cancelled animation hides the view too.
      this.animationView.setVisibility(4);
   }

   @Override
   public final void onAnimationRepeat(Animator animator) {
   }

   @Override
   public final void onAnimationStart(Animator animator) {
   }
}
