/*
 * Lazy-initializer callback chosen by kind: 0 builds a ScanConfig, and any other value returns a
 * new Handler bound to the main looper, so work posted to it runs on the UI thread.
 */
package app.config;

import android.os.Handler;
import android.os.Looper;

import face.yoga.exercise.massage.skincare.activity.guide.impl.GuideScanningActivity;
import face.yoga.exercise.massage.skincare.dialog.ToastDialog;

public final class HandlerFactory implements kotlin.jvm.functions.Function0 {

   public final int kind;

   public HandlerFactory(int kind) {
         this.kind = kind;
   }

   @Override
   public final Object invoke() {
      switch(kind) {
         case 0:
            return new ScanConfig();
         case 1:
            // Kind 1 and the default branch build the same kind of handler.
            String tag = GuideScanningActivity.TAG;
            Handler handler = new Handler(Looper.getMainLooper());
            return handler;
         default:
            int defaultValue = ToastDialog.DEFAULT_VALUE;
            handler = new Handler(Looper.getMainLooper());
            return handler;
      }
   }

}
