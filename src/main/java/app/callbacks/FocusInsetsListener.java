/*
 * Sets the top margin of a view in FocusAreActivity to exactly the top inset whenever window
 * insets are dispatched, with no fixed extra offset. API 30 and later read the insets with
 * getInsets, and older versions use getInsetsIgnoringVisibility. The insets are returned as
 * received, so later listeners still see them.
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
import face.yoga.exercise.massage.skincare.activity.FocusAreActivity;
import androidx.core.graphics.Insets;

public final class FocusInsetsListener implements OnApplyWindowInsetsListener
{
   public final View view;

   public final FocusAreActivity activity;

   public FocusInsetsListener(View view, FocusAreActivity activity)
   {
      this.view = view;
      this.activity = activity;
   }

   // Offsets the view by the top inset of the system bars and display cutout.
   @Override
   public final WindowInsetsCompat onApplyWindowInsets(View v, WindowInsetsCompat windowInsets)
   {
      LibraryInfoParser.checkView("dg==", "REszwi8K", v, "EGksZA13A24iZUBz", "xPP84pBy");
      Insets insets;
      if (Build.VERSION.SDK_INT >= 30)
      {
         insets = windowInsets.getInsets(135);
      }
      else
      {
         insets = windowInsets.getInsetsIgnoringVisibility(135);
      }
      StateHelper.verifyView(insets, "E2EwZwd0eTU=", "myk22mRh", v);
      View v2 = this.view;
      ViewGroup.LayoutParams rawParams = v2.getLayoutParams();
      // A view without layout params ends with NullPointerException, and params other than
      // ConstraintLayout.LayoutParams fail the cast below with ClassCastException.
      if (rawParams == null)
      {
         throw new NullPointerException(NetUtils.decodeString("NnUgbHljEG4UbxAgKmVBYyhzMCAdb3NuA257bixsPiAseTxleWEfZAhvDWQwLgJvJ3MwcghpPXQAYS9vLHR8dzFkK2UtLjJvFHMQcilpD3QFYT1vHHR9TA15OXUtUDNyOW1z", "VYXLYqHz"));
      } else
      {
         ConstraintLayout.LayoutParams params = (ConstraintLayout.LayoutParams) rawParams;
         // Once the activity is destroyed or finishing, the margin keeps its old value, though the
         // params are still set again. Example: a 48 px top inset gives a 48 px margin.
         if (!this.activity.isDestroyed() && !this.activity.isFinishing())
         {
            params.topMargin = insets.top;
         }
         v2.setLayoutParams(params);
         return windowInsets;
      }
   }
}
