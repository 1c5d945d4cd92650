package app.callbacks;

import android.os.Build;
import android.view.View;
import android.view.ViewGroup;

import androidx.constraintlayout.widget.ConstraintLayout;

import B0.C_2;
import B0.x0_2;
import app.strings.NetUtils;
import app.util2.StateHelper;
import face.yoga.exercise.massage.skincare.activity.GoodsListActivity;
import p0.e_2;

public final class GoodsInsetsListener implements C_2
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
   public final x0_2 e(View v, x0_2 windowInsets)
   {
      LibraryInfoParser.checkView("dg==", "K72o5zn2", v, "EGksZA13A24iZUBz", "ChGJkJDE");
      e_2 insets;
      if (Build.VERSION.SDK_INT >= 30)
      {
         insets = windowInsets.a.g(135);
      }
      else
      {
         insets = windowInsets.a.f(135);
      }
      StateHelper.verifyView(insets, "B2ElZwR0ZjU=", "xe7PSZZh", v);
      View v2 = this.view;
      ViewGroup.LayoutParams rawParams = v2.getLayoutParams();
      if (rawParams == null)
      {
         throw new NullPointerException(NetUtils.decodeString("HXU7bEFjNG4-b0MgK2V6Y1BzGCA2b3huJ25ObgNsWSAHeSdlQWE7ZCJvXmQxLjlvX3MYciNpNnQkYRpvA3QbdxpkMGUVLhZvPnNDcihpNHR9YRVvN3R2TCl5DHUCUFRyEm1z", "Hcv5CmUr"));
      } else
      {
         ConstraintLayout.LayoutParams params = (ConstraintLayout.LayoutParams) rawParams;
         if (!this.activity.isDestroyed() && !this.activity.isFinishing())
         {
            params.topMargin = insets.b;
         }
         v2.setLayoutParams(params);
         return windowInsets;
      }
   }
}
