package app.core;

import android.app.Activity;
import android.content.Intent;
import android.os.Handler;

import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.TaskCompletionSource;
import com.google.android.gms.tasks.Tasks;
import com.google.android.play.core.common.PlayCoreDialogWrapperActivity;

import app.config.RateDialogConfig;
import app.strings.StringCodec;

public final class ReviewCompleteListener implements OnCompleteListener {
   public final Activity activity;
   public final RateDialogConfig callback;
   public final o7.f_2 reviewManager;

   public ReviewCompleteListener(Activity activity, RateDialogConfig callback, o7.f_2 reviewManager) {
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
            o7.b_2 reviewInfo = (o7.b_2) task.getResult();
            if (reviewInfo == null) {
               RateAppHelper.showConfiguredDialog(activity, this.callback);
               return;
            }

            o7.f_2 manager = this.reviewManager;
            Task flowTask;
            if (reviewInfo.c()) {
               flowTask = Tasks.forResult(null);
            } else {
               Intent intent = new Intent(activity, PlayCoreDialogWrapperActivity.class);
               intent.putExtra("confirmation_intent", reviewInfo.a());
               intent.putExtra("window_flags", activity.getWindow().getDecorView().getWindowSystemUiVisibility());
               TaskCompletionSource source = new TaskCompletionSource<>();
               Handler handler = manager.b;
               intent.putExtra("result_receiver", new o7.e_2(handler, source));
               activity.startActivity(intent);
               flowTask = source.getTask();
            }

            flowTask.addOnCompleteListener(new TaskLogger());
         } else {
            try {
               ((o7.a_2) task.getException()).getErrorCode();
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
