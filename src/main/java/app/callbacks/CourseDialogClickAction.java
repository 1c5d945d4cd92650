/*
 * Throttled click handler whose actionType picks one of four actions on the listener, cast to the
 * class each action needs. Type 0 calls setDownloadVisible(false) on a CourseActivity, 1 dismisses
 * an AgeDialog, and 2 passes selection 1 to a FeedbackCosmeticDialog. Any other value shows page 0
 * of a ScanIntroFragment.
 */
package app.callbacks;

import android.view.View;

import app.core.ThrottledViewClick;
import app.plan.ui.ScanIntroFragment;
import face.yoga.exercise.massage.skincare.activity.CourseActivity;
import face.yoga.exercise.massage.skincare.dialog.AgeDialog;
import face.yoga.exercise.massage.skincare.dialog.FeedbackCosmeticDialog;

public final class CourseDialogClickAction extends ThrottledViewClick
{
   /**
    * Any value other than 0, 1 or 2 takes the ScanIntroFragment branch, so a mismatched listener
    * surfaces there as ClassCastException.
    */
   public final int actionType;

   public final View.OnCreateContextMenuListener listener;

   public CourseDialogClickAction(View.OnCreateContextMenuListener context, int type)
   {
      this.actionType = type;
      this.listener = context;
   }

   @Override
   public final void onThrottledClick(View view)
   {
      switch (actionType)
      {
         case 0:
         {
            CourseDialogClickAction obj = this;
            CourseActivity activity = (CourseActivity) obj.listener;
            activity.setDownloadVisible(false);
         }
            break;
         case 1:
         {
            CourseDialogClickAction obj = this;
            ((AgeDialog) obj.listener).dismiss();
         }
            break;
         case 2:
         {
            CourseDialogClickAction obj = this;
            FeedbackCosmeticDialog.updateSelection(
                    (FeedbackCosmeticDialog) obj.listener, 1);
         }
            break;
         default:
         {
            CourseDialogClickAction obj = this;
            ((ScanIntroFragment) obj.listener).showPage(0);
         }
            break;
      }
   }
}
