/*
 * Sends a throttled view click to one of several screens. kind picks the action and target is the
 * object it acts on. The actions are finishing an activity, showing a course dialog, granting a
 * permission sheet, advancing a guide page or highlighting a tile.
 */
package app.callbacks;

import android.app.Activity;
import android.view.View;

import app.core.ThrottledViewClick;
import app.dialog.PermissionBottomSheetDialog;
import app.guide.pages.IconGridFragment;
import app.plan.ui.BaseGuideFragment;
import app.ui4.SelectionListener;
import app.ui8.FaceScanFragment;
import face.yoga.exercise.massage.skincare.activity.BreathingViewAllActivity;
import face.yoga.exercise.massage.skincare.activity.CourseActivity;
import face.yoga.exercise.massage.skincare.activity.PromotionsActivity;

public final class ClickDispatcher4 extends ThrottledViewClick {
   /**
    * Fixed per instance; target must be the type that the matching case casts to, or the click
    * throws ClassCastException.
    */
   public final int kind;
   public final Object target;

   public ClickDispatcher4(Object target, int kind) {
      super();
      this.kind = kind;
      this.target = target;
   }

   @Override
   public final void onThrottledClick(View view) {
      Object target = this.target;
      switch(this.kind) {
      case 0:
         ((BreathingViewAllActivity)target).finish();
         break;
      case 1: {
         CourseActivity.Companion companion = CourseActivity.Companion;
         ((CourseActivity)target).showNeedDialog();
         break;
      }
      case 2:
         ((PromotionsActivity)target).finish();
         break;
      case 3: {
         // Marks the permission as granted before dismiss(), so the flag is already true when the
         // sheet closes. If a holder is attached, the FaceScanFragment's activity is finished;
         // with no holder or no activity, that step is skipped.
         PermissionBottomSheetDialog dialog = (PermissionBottomSheetDialog)target;
         dialog.permissionGranted = true;
         SelectionListener holder = dialog.fragmentHolder;
         if(holder != null) {
            Activity activity = ((FaceScanFragment)holder.host).getActivity();
            if(activity != null) {
               activity.finish();
            }
         }

         dialog.dismiss();
         break;
      }
      case 4:
         ((BaseGuideFragment)target).onNextClick();
         break;
      // Any kind outside 0 to 4 ends up here and highlights tile 0 of an IconGridFragment.
      default:
         ((IconGridFragment)target).highlightTile(0);
      }

   }
}
