/*
 * Keeps a view in GoodsListActivity just below the top insets by setting its ConstraintLayout top
 * margin to the inset's top value on every insets dispatch. On API 30 and up the value comes from
 * getInsets, and below that from getInsetsIgnoringVisibility. The original insets are returned
 * unconsumed for any further listeners.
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
import face.yoga.exercise.massage.skincare.activity.GoodsListActivity;
import androidx.core.graphics.Insets;

public final class GoodsInsetsListener implements OnApplyWindowInsetsListener
{
   public final View view;

   public final GoodsListActivity activity;

   public GoodsInsetsListener(View view, GoodsListActivity activity)
   {
      this.view = view;
      this.activity = activity;
   }

   // Offsets the view by the top inset of the system bars and display cutout.
   @Override
   public final WindowInsetsCompat onApplyWindowInsets(View v, WindowInsetsCompat windowInsets)
   {
      LibraryInfoParser.checkView("dg==", "K72o5zn2", v, "EGksZA13A24iZUBz", "ChGJkJDE");
      Insets insets;
      if (Build.VERSION.SDK_INT >= 30)
      {
         insets = windowInsets.getInsets(135);
      }
      else
      {
         insets = windowInsets.getInsetsIgnoringVisibility(135);
      }
      StateHelper.verifyView(insets, "B2ElZwR0ZjU=", "xe7PSZZh", v);
      View v2 = this.view;
      ViewGroup.LayoutParams rawParams = v2.getLayoutParams();
      // Without layout params the call throws NullPointerException, and the view must sit in a
      // ConstraintLayout for the cast below to succeed.
      if (rawParams == null)
      {
         throw new NullPointerException(NetUtils.decodeString("HXU7bEFjNG4-b0MgK2V6Y1BzGCA2b3huJ25ObgNsWSAHeSdlQWE7ZCJvXmQxLjlvX3MYciNpNnQkYRpvA3QbdxpkMGUVLhZvPnNDcihpNHR9YRVvN3R2TCl5DHUCUFRyEm1z", "Hcv5CmUr"));
      } else
      {
         ConstraintLayout.LayoutParams params = (ConstraintLayout.LayoutParams) rawParams;
         // A destroyed or finishing activity leaves the margin untouched, but setLayoutParams
         // still runs. Example: a 24 px inset becomes a 24 px top margin.
         if (!this.activity.isDestroyed() && !this.activity.isFinishing())
         {
            params.topMargin = insets.top;
         }
         v2.setLayoutParams(params);
         return windowInsets;
      }
   }
}
