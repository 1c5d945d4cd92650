/*
 * Handles the result of a request for review info, doing nothing once the activity is finishing or
 * destroyed. A successful result with info starts the Play in-app review flow. A null result, a
 * failed task or an error while reading the failure instead shows the dialog from RateAppHelper,
 * built with the given config.
 */
package app.core;

import android.app.Activity;

import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;
import com.google.android.play.core.review.ReviewException;
import com.google.android.play.core.review.ReviewInfo;
import com.google.android.play.core.review.ReviewManager;

import app.config.RateDialogConfig;
import app.strings.StringCodec;

public final class ReviewCompleteListener implements OnCompleteListener {
   public final Activity activity;
   public final RateDialogConfig callback;
   public final ReviewManager reviewManager;

   public ReviewCompleteListener(Activity activity, RateDialogConfig callback, ReviewManager reviewManager) {
      super();
      this.activity = activity;
      this.callback = callback;
      this.reviewManager = reviewManager;
   }

   @Override
   public final void onComplete(Task task) {
      Activity activity = this.activity;
      if (activity != null && !activity.isFinishing() && !activity.isDestroyed()) {
         if (task.isSuccessful()) {
            ReviewInfo reviewInfo = (ReviewInfo) task.getResult();
            if (reviewInfo == null) {
               RateAppHelper.showConfiguredDialog(activity, this.callback);
               return;
            }

            ReviewManager manager = this.reviewManager;
            Task flowTask = manager.launchReviewFlow(activity, reviewInfo);

            // Completion of the flow only goes to a TaskLogger, and no fallback dialog follows it.
            flowTask.addOnCompleteListener(new TaskLogger());
         } else {
            try {
               ((ReviewException) task.getException()).getErrorCode();
               StringCodec.decode("", "");
               StringCodec.decode("", "");
               RateAppHelper.showConfiguredDialog(activity, this.callback);
            } catch (Exception e) {
               RateAppHelper.showConfiguredDialog(activity, this.callback);
            }
         }
      }
   }
}
