/*
 * Rewrites a view's ConstraintLayout top margin in CosmeticDetailActivity each time window insets
 * are dispatched. API 30 and later read the insets with getInsets, and earlier versions use
 * getInsetsIgnoringVisibility. The insets come back unconsumed, so later listeners still receive
 * them.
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
import face.yoga.exercise.massage.skincare.activity.CosmeticDetailActivity;
import androidx.core.graphics.Insets;

public final class CosmeticInsetsListener implements OnApplyWindowInsetsListener
{
   public final View view;

   public final CosmeticDetailActivity activity;

   public CosmeticInsetsListener(View view, CosmeticDetailActivity activity)
   {
      this.view = view;
      this.activity = activity;
   }

   // Offsets the view by a fixed dimension plus the top inset of the system bars and display cutout.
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
      // A view without layout params ends the call with NullPointerException, and params that are
      // not ConstraintLayout.LayoutParams fail the cast below.
      if (rawParams == null)
      {
         throw new NullPointerException(NetUtils.decodeString("", ""));
      } else
      {
         ConstraintLayout.LayoutParams params = (ConstraintLayout.LayoutParams) rawParams;
         CosmeticDetailActivity act = this.activity;
         // The margin is only recomputed while the activity is alive, and the params are set back
         // either way. Example: a 16 px dimension and a 63 px top inset give a 79 px margin.
         if (!act.isDestroyed() && !act.isFinishing())
         {
            params.topMargin = act.getResources().getDimensionPixelOffset(2131165723) + insets.top;
         }
         v2.setLayoutParams(params);
         return windowInsets;
      }
   }
}
