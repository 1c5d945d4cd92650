/*
 * Keeps a SkinAnalysisActivity view clear of the window insets chosen by mask 135 by setting its
 * top margin to their top edge. The margin is left alone once the activity is finishing or
 * destroyed.
 */
package app.callbacks;

import android.app.Activity;
import android.os.Build;
import android.view.View;
import android.view.ViewGroup;

import androidx.constraintlayout.widget.ConstraintLayout;

import app.checks.InsetChecks;
import app.strings.NetUtils;
import face.yoga.exercise.massage.skincare.activity.SkinAnalysisActivity;

public final class TopInsetListener2 implements androidx.core.view.OnApplyWindowInsetsListener {
   public final View view;
   public final SkinAnalysisActivity activity;

   public TopInsetListener2(View view, SkinAnalysisActivity activity) {
      this.view = view;
      this.activity = activity;
   }

   @Override
   public final androidx.core.view.WindowInsetsCompat onApplyWindowInsets(View v, androidx.core.view.WindowInsetsCompat insets) {
      LibraryInfoParser.checkView("", "", v, "", "");
      androidx.core.view.WindowInsetsCompat impl = insets;
      androidx.core.graphics.Insets barInsets;
      // API 30 and up reads these insets regardless of visibility, so the margin holds while bars
      // are hidden. Earlier releases see only the visible insets.
      if(Build.VERSION.SDK_INT >= 30) {
         barInsets = impl.getInsetsIgnoringVisibility(135);
      } else {
         barInsets = impl.getInsets(135);
      }

      InsetChecks.checkInsets(barInsets, "", "", v);
      View target = this.view;
      ViewGroup.LayoutParams layoutParams = target.getLayoutParams();
      if(layoutParams != null) {
         // Requires a ConstraintLayout parent; any other LayoutParams class makes this cast throw
         // ClassCastException.
         ViewGroup.MarginLayoutParams params = (ConstraintLayout.LayoutParams)layoutParams;
         Activity activity = this.activity;
         if(!activity.isDestroyed() && !activity.isFinishing()) {
            params.topMargin = barInsets.top;
         }

         target.setLayoutParams(params);
         return insets;
      } else {
         // Thrown when the view has no layout params yet, before any margin is set.
         throw new NullPointerException(NetUtils.decode("", ""));
      }
   }
}
