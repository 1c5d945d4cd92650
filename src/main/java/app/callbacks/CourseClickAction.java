/*
 * Throttled click handler whose actionType picks one of four actions on the listener, cast to the
 * class that action needs. Type 0 shows a CourseActivity's need dialog unless it is already shown,
 * 1 dismisses an AgeDialog, and 2 passes selection 2 to a FeedbackCosmeticDialog. Any other value
 * shows page 1 of a ScanIntroFragment.
 */
package app.callbacks;

import android.view.View;

import app.core.ThrottledViewClick;
import app.plan.ui.ScanIntroFragment;
import face.yoga.exercise.massage.skincare.activity.CourseActivity;
import face.yoga.exercise.massage.skincare.dialog.AgeDialog;
import face.yoga.exercise.massage.skincare.dialog.FeedbackCosmeticDialog;

public final class CourseClickAction extends ThrottledViewClick
{
   /**
    * Must match the runtime class of listener, or onThrottledClick throws ClassCastException.
    */
   public final int actionType;

   public final View.OnCreateContextMenuListener listener;

   public CourseClickAction(View.OnCreateContextMenuListener context, int type)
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
            CourseClickAction obj = this;
            CourseActivity activity = (CourseActivity) obj.listener;
            if (!activity.needDialogShown)
            {
               activity.showNeedDialog();
            }
         }
            break;
         case 1:
         {
            CourseClickAction obj = this;
            ((AgeDialog) obj.listener).dismiss();
         }
            break;
         case 2:
         {
            CourseClickAction obj = this;
            FeedbackCosmeticDialog.updateSelection(
                    (FeedbackCosmeticDialog) obj.listener, 2);
         }
            break;
         default:
         {
            CourseClickAction obj = this;
            ((ScanIntroFragment) obj.listener).showPage(1);
         }
            break;
      }
   }
}
