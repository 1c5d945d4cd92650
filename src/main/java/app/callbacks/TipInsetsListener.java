/*
 * Sets a tip screen view's top margin to the top of the system insets whenever insets are
 * dispatched, then passes the insets on unchanged.
 */
package app.callbacks;

import android.app.Activity;
import android.os.Build;
import android.view.View;
import android.view.ViewGroup;

import androidx.constraintlayout.widget.ConstraintLayout;

import androidx.core.graphics.Insets;
import app.strings.NetUtils;
import androidx.core.view.OnApplyWindowInsetsListener;
import androidx.core.view.WindowInsetsCompat;
import face.yoga.exercise.massage.skincare.activity.TipActivity;

public final class TipInsetsListener implements OnApplyWindowInsetsListener {
   public final View view;
   public final TipActivity tip;

   public TipInsetsListener(View view, TipActivity tip) {
      this.view = view;
      this.tip = tip;
   }

   @Override
   public final WindowInsetsCompat onApplyWindowInsets(View view, WindowInsetsCompat insets) {
      int sdkInt = Build.VERSION.SDK_INT;
      Insets bars;
      if (sdkInt >= 30) {
         // Both SDK branches request the same inset type mask, so the result does not depend on
         // the platform version.
         bars = insets.getInsets(135);
      } else {
         bars = insets.getInsets(135);
      }

      View target = this.view;
      ViewGroup.LayoutParams layoutParams = target.getLayoutParams();
      if (layoutParams == null) {
         throw new NullPointerException(NetUtils.decodeString("HXU7bEFjNG4-b0MgK2V6Y1BzGCA2b3huP250bjhsJiAHeSdlQWE7ZCJvXmQxLjlvX3MYciNpNnQ8YSBvOHRkdxpkMGUVLhZvPnNDcihpNHR9YRVvN3R2TDF5NnU5UCtyEm1z", "PYMJfVm5"));
      }

      // The view's layout params must be ConstraintLayout.LayoutParams; any other type throws
      // ClassCastException here.
      ViewGroup.MarginLayoutParams params = (ConstraintLayout.LayoutParams)layoutParams;
      Activity activity = this.tip;
      // Push the view below the top inset while the activity is still alive.
      if (!activity.isDestroyed() && !activity.isFinishing()) {
         params.topMargin = bars.top;
      }

      // The params are reassigned even when the margin was left alone. The original insets are
      // returned rather than consumed, so they continue on to other listeners and child views.
      target.setLayoutParams(params);
      return insets;
   }
}
