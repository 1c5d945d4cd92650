/*
 * Sets the ConstraintLayout top margin of a view in FocusActivity to the top inset each time
 * window insets are dispatched. The insets are read with getInsets from API 30 and with
 * getInsetsIgnoringVisibility before that. They are returned unconsumed, so other listeners still
 * get them.
 */
package app.callbacks;

import android.os.Build;
import android.view.View;
import android.view.ViewGroup;

import androidx.constraintlayout.widget.ConstraintLayout;

import androidx.core.view.OnApplyWindowInsetsListener;
import androidx.core.view.WindowInsetsCompat;
import app.strings.NetUtils;
import app.util2.StateHelper;
import face.yoga.exercise.massage.skincare.activity.FocusActivity;
import androidx.core.graphics.Insets;

public final class TopInsetMarginListener implements OnApplyWindowInsetsListener
{
   public final View view;

   public final FocusActivity activity;

   public TopInsetMarginListener(View view, FocusActivity activity)
   {
      this.view = view;
      this.activity = activity;
   }

   // Offsets the view by the top inset of the system bars and display cutout.
   @Override
   public final WindowInsetsCompat onApplyWindowInsets(View v, WindowInsetsCompat windowInsets)
   {
      LibraryInfoParser.checkView("", "", v, "", "");
      Insets insets;
      if (Build.VERSION.SDK_INT >= 30)
      {
         insets = windowInsets.getInsets(135);
      }
      else
      {
         insets = windowInsets.getInsetsIgnoringVisibility(135);
      }
      StateHelper.verifyView(insets, "", "", v);
      View v2 = this.view;
      ViewGroup.LayoutParams rawParams = v2.getLayoutParams();
      // A view lacking layout params ends the call with NullPointerException, and
      // non-ConstraintLayout params fail the cast below.
      if (rawParams == null)
      {
         throw new NullPointerException(NetUtils.decodeString("", ""));
      } else
      {
         ConstraintLayout.LayoutParams params = (ConstraintLayout.LayoutParams) rawParams;
         // While the activity is destroyed or finishing the margin is left alone and the same
         // params are set back. Example: a 40 px inset yields a 40 px margin.
         if (!this.activity.isDestroyed() && !this.activity.isFinishing())
         {
            params.topMargin = insets.top;
         }
         v2.setLayoutParams(params);
         return windowInsets;
      }
   }
}
