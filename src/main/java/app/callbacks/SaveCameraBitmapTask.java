/*
 * Saves the bitmap captured at construction as a PNG in a cache subfolder and stores the file's
 * absolute path in the CameraActivity's filePath. With no cache directory, it returns without
 * saving.
 */
package app.callbacks;

import android.graphics.Bitmap;

import face.yoga.exercise.massage.skincare.activity.CameraActivity;

import java.io.File;

import app.core.BitmapUtils2;
import app.strings.NetUtils;

public final class SaveCameraBitmapTask implements kotlin.jvm.functions.Function0 {
   public final CameraActivity activity;
   public final Bitmap bitmap;

   public SaveCameraBitmapTask(CameraActivity activity, Bitmap bitmap) {
      this.activity = activity;
      this.bitmap = bitmap;
   }

   @Override
   public final Object invoke() {
      CameraActivity.Companion launcher = CameraActivity.LAUNCHER;
      CameraActivity activity = this.activity;
      if(activity.getCacheDir() == null) {
         return kotlin.Unit.INSTANCE;
      } else {
         File dir = new File(activity.getCacheDir(), NetUtils.decode("", ""));
         // The folder and any missing parent folders are created on first use.
         if(!dir.exists()) {
            dir.mkdirs();
         }

         File imageFile = new File(dir, System.currentTimeMillis() + ".png");
         Bitmap.CompressFormat format = Bitmap.CompressFormat.PNG;
         // filePath changes only when the save reports success, otherwise it keeps its previous
         // value. The new file is marked for deletion when the VM exits.
         if(BitmapUtils2.saveBitmap(this.bitmap, imageFile, format)) {
            activity.filePath = imageFile.getAbsolutePath();
            imageFile.deleteOnExit();
         }

         return kotlin.Unit.INSTANCE;
      }
   }
}
