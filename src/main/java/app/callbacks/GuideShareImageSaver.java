/*
 * Writes the guide activity's cachedBitmap as a PNG into a subfolder of the app cache directory,
 * creating the folder if needed. On success, it records the file's absolute path in
 * planState.noteE. With no cache directory, nothing happens.
 */
package app.callbacks;

import android.graphics.Bitmap;

import app.core.BitmapUtils2;
import app.strings.NetUtils;
import face.yoga.exercise.massage.skincare.activity.GuideActivity;

import java.io.File;

public final class GuideShareImageSaver implements kotlin.jvm.functions.Function0 {
   public final GuideActivity activity;

   public GuideShareImageSaver(GuideActivity activity) {
      this.activity = activity;
   }

   @Override
   public final Object invoke() {
      String stateKey = GuideActivity.stateKey;
      GuideActivity activity = this.activity;
      if(activity.getCacheDir() == null) {
         return kotlin.Unit.INSTANCE;
      } else {
         File dir = new File(activity.getCacheDir(), NetUtils.decode("", ""));
         if(!dir.exists()) {
            dir.mkdirs();
         }

         // The name is the current time in milliseconds, e.g. 12345 gives 12345.png. noteE is set
         // only when the save succeeds, and the file is marked for deletion when the VM exits.
         File imageFile = new File(dir, System.currentTimeMillis() + ".png");
         if(BitmapUtils2.saveBitmap(activity.cachedBitmap, imageFile, Bitmap.CompressFormat.PNG)) {
            activity.planState.noteE = imageFile.getAbsolutePath();
            imageFile.deleteOnExit();
         }

         return kotlin.Unit.INSTANCE;
      }
   }
}
