/*
 * Routes a view click to one of three actions chosen by clickType, casting the untyped target to
 * the class that action expects. Type 0 finishes a DebugAnalysisActivity, type 1 moves a
 * GuideBelowTwoActivity forward and logs an event for it, and any other value finishes the
 * ArticleDetailActivity owned by an ArticlePagerAdapter with a transition animation.
 */
package app.callbacks;

import android.view.View;

import com.google.android.insight.ui.detail.ArticleDetailActivity;
import com.google.android.insight.ui.detail.ArticlePagerAdapter;

import face.yoga.exercise.massage.skincare.activity.DebugAnalysisActivity;
import face.yoga.exercise.massage.skincare.activity.guide.impl.GuideBelowTwoActivity;
import app.core.EventLogger;
import app.strings.NetUtils;
import app.ui.exercise.GuideBaseActivity;

public final class ActivityClickListener2 implements View.OnClickListener
{
   /**
    * Must agree with the runtime class of target, or the cast in onClick throws
    * ClassCastException.
    */
   public final int clickType;

   public final Object target;

   public ActivityClickListener2(Object target, int clickType)
   {
      this.clickType = clickType;
      this.target = target;
   }

   @Override
   public final void onClick(View view)
   {
      switch (clickType)
      {
         case 0:
         {
            ActivityClickListener2 obj = this;
            ((DebugAnalysisActivity) obj.target).finish();
         }
            break;
         case 1:
         {
            ActivityClickListener2 obj = this;
            GuideBaseActivity guide = (GuideBelowTwoActivity) obj.target;
            guide.navigateForward(false);
            EventLogger.logEvent(guide, NetUtils.decodeString("", ""), NetUtils.decodeString("", ""));
         }
            break;
         default:
         {
            ActivityClickListener2 obj = this;
            ArticleDetailActivity activity = ((ArticlePagerAdapter) obj.target).activity;
            // The quit click is recorded before the activity starts finishing.
            activity.trackQuitClick(0);
            activity.finishWithAnimation(
                    2130772000);
         }
            break;
      }
   }
}
