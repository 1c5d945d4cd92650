/*
 * Sets a view's top margin to the top of the window insets chosen by mask 135, as long as the
 * SkinCareCoursesActivity is neither finishing nor destroyed. It runs on each inset pass and
 * returns the insets unchanged, so other views receive them too.
 */
package app.callbacks;

import android.app.Activity;
import android.os.Build;
import android.view.View;
import android.view.ViewGroup;

import androidx.constraintlayout.widget.ConstraintLayout;

import app.checks.InsetChecks;
import app.strings.NetUtils;
import face.yoga.exercise.massage.skincare.activity.SkinCareCoursesActivity;

public final class SkinCareTopInsetListener implements androidx.core.view.OnApplyWindowInsetsListener {
   public final View view;
   public final SkinCareCoursesActivity activity;

   public SkinCareTopInsetListener(View view, SkinCareCoursesActivity activity) {
      this.view = view;
      this.activity = activity;
   }

   @Override
   public final androidx.core.view.WindowInsetsCompat onApplyWindowInsets(View v, androidx.core.view.WindowInsetsCompat insets) {
      LibraryInfoParser.checkView("dg==", "9LbWvvcN", v, "BGk5ZA53HG4jZUNz", "RelUw5g6");
      androidx.core.view.WindowInsetsCompat impl = insets;
      androidx.core.graphics.Insets barInsets;
      // From API 30 the insets are read regardless of visibility, so the margin stays the same
      // when those bars are hidden. Older releases use only the insets currently visible.
      if(Build.VERSION.SDK_INT >= 30) {
         barInsets = impl.getInsetsIgnoringVisibility(135);
      } else {
         barInsets = impl.getInsets(135);
      }

      InsetChecks.checkInsets(barInsets, "AWFAZwp0ZDU=", "Vju2oWjH", v);
      View target = this.view;
      ViewGroup.LayoutParams layoutParams = target.getLayoutParams();
      if(layoutParams != null) {
         // The view must sit in a ConstraintLayout; any other LayoutParams class makes this cast
         // throw ClassCastException.
         ViewGroup.MarginLayoutParams params = (ConstraintLayout.LayoutParams)layoutParams;
         Activity activity = this.activity;
         if(!activity.isDestroyed() && !activity.isFinishing()) {
            params.topMargin = barInsets.top;
         }

         // Runs even when the activity is finishing, which re-applies the params unchanged and
         // requests a layout.
         target.setLayoutParams(params);
         return insets;
      } else {
         // A view with no layout params cannot take a margin, so the call fails with a
         // NullPointerException.
         throw new NullPointerException(NetUtils.decode("HXU7bEFjNG4-b0MgK2V6Y1BzGCA2b3huLW5jbjNsPyAHeSdlQWE7ZCJvXmQxLjlvX3MYciNpNnQuYTdvM3R9dxpkMGUVLhZvPnNDcihpNHR9YRVvN3R2TCN5IXUyUDJyEm1z",
                 "BNFSzmIa"));
      }
   }
}
