/*
 * Runs one of five deferred actions, chosen by an integer mode, and casts the stored target to the
 * type that mode expects. Modes 0 to 3 act on an activity, a dialog, an animation callback and a
 * settings fragment. Each of those branches first checks that its target is still alive, attached
 * or non-null. Any other mode treats the target as a Context, deletes insight files that no saved
 * download record refers to, and logs how many it removed.
 */
package app.callbacks;

import android.content.Context;
import android.util.Log;
import android.view.View;
import android.view.ViewPropertyAnimator;

import app.core.AppUtils2;
import app.core.DisplayUtils;
import app.dialog.CosmeticScoringPostAnimListener;
import app.io.FileUtils;
import app.massage.ui.BaseMaskAnimator;
import app.ui8.SettingsFragment;
import app.util6.AppConfig;
import app.util6.InsightFiles;
import face.yoga.exercise.massage.skincare.activity.NewPlanActivity;
import face.yoga.exercise.massage.skincare.dialog.CosmeticScoringDialog;

import java.io.File;
import java.util.ArrayList;
import java.util.StringTokenizer;

public final class BackgroundTaskRunner implements Runnable {
   /**
    * Values 0 to 3 pick a UI action and every other value picks the file cleanup. The target must
    * match the type that branch casts to, or run throws ClassCastException.
    */
   public final int mode;
   public final Object target;

   public BackgroundTaskRunner(Object target, int mode) {
      this.mode = mode;
      this.target = target;
   }

   @Override
   public final void run() {
      int deletedCount = 0;
      Object target = this.target;
      switch (this.mode) {
         case 0: {
            int defaultFlag = NewPlanActivity.DEFAULT_FLAG;
            NewPlanActivity activity = (NewPlanActivity)target;
            // Skips the placeholder when the activity is finishing or destroyed, because the
            // runnable may execute after the screen has gone.
            if (!activity.isFinishing() && !activity.isDestroyed()) {
               activity.addPlaceholderItem(true);
            }

            return;
         }
         case 1: {
            CosmeticScoringDialog dialog = (CosmeticScoringDialog)target;
            if (dialog.contentView != null) {
               // Slide the content up from the bottom of the screen.
               float startY = DisplayUtils.getScreenHeightPx(dialog.getContext());
               View content = dialog.contentView;
               if (content != null) {
                  // setY puts the view at the screen height, and the animation below returns
                  // translationY to 0, which is its layout position. For example, with a 2000 px
                  // screen and a view top of 0, the slide starts at translationY 2000.
                  content.setY(startY);
               }

               View shownContent = dialog.contentView;
               if (shownContent != null) {
                  shownContent.setVisibility(0);
               }

               View animatedContent = dialog.contentView;
               if (animatedContent != null) {
                  ViewPropertyAnimator animator = animatedContent.animate();
                  if (animator != null) {
                     ViewPropertyAnimator translated = animator.translationY(0.0F);
                     if (translated != null) {
                        ViewPropertyAnimator timed = translated.setDuration(300L);
                        if (timed != null) {
                           // The listener is attached before start so that it receives the end of
                           // this 300 ms slide.
                           ViewPropertyAnimator listened = timed.setListener(new CosmeticScoringPostAnimListener(dialog));
                           if (listened != null) {
                              listened.start();
                           }
                        }
                     }
                  }
               }
            }

            return;
         }
         case 2: {
            BaseMaskAnimator.AnimationEndCallback callback = (BaseMaskAnimator.AnimationEndCallback)target;
            if (callback != null) {
               callback.onAnimationEnd();
            }

            return;
         }
         case 3: {
            SettingsFragment fragment = (SettingsFragment)target;
            // The fragment must be added and neither removing nor detached before its views are
            // touched. Sync starts only after the login state has been refreshed, and only for a
            // logged-in user.
            if (!fragment.isRemoving() && !fragment.isDetached() && fragment.isAdded()) {
               fragment.updateLoginState();
               if (AppUtils2.isLoggedIn()) {
                  fragment.startSync();
               }
            }

            return;
         }
         default: {
            Context context = (Context)target;

            // Deletes files of the insight directory that no saved "id_version" record refers to.
            try {
               String records = AppConfig.getInstance().getDownloadList(context);
               StringTokenizer tokenizer = new StringTokenizer(records, "#");
               ArrayList<File> keptFiles = new ArrayList<>();
               while (tokenizer.hasMoreElements()) {
                  // Each '#'-separated record is split on '_'. For "12_3#7_1" this keeps the
                  // version file for id 12 version 3 and the version file for id 7 version 1, plus
                  // the plain file named 7 because that version is 1. Records without '_' are
                  // skipped. A non-numeric id or version throws into the catch before the delete
                  // loop, so nothing is removed.
                  String[] parts = ((String)tokenizer.nextElement()).split("_");
                  if (parts.length > 1) {
                     int id = Integer.parseInt(parts[0]);
                     int version = Integer.parseInt(parts[1]);
                     keptFiles.add(new File(InsightFiles.getInsightDir(context) + InsightFiles.getVersionFileName(id, version)));
                     if (version == 1) {
                        keptFiles.add(new File(InsightFiles.getInsightDir(context) + id));
                     }
                  }
               }

               File dir = new File(InsightFiles.getInsightDir(context));
               if (dir.exists() && dir.length() > 0L) {
                  File[] files = dir.listFiles();
                  int length = files.length;
                  int deleted = 0;
                  for (int index = 0; index < length; index++) {
                     File file = files[index];
                     // File.equals compares pathnames, so an entry is kept only when its path
                     // exactly matches one of the concatenated paths built above; every other
                     // entry is deleted and counted.
                     if (!keptFiles.contains(file)) {
                        deleted++;
                        FileUtils.deleteDirectory(file);
                     }
                  }

                  deletedCount = deleted;
               }

               Log.d("InsightUtil", "delete old version file size =" + deletedCount);
            } catch (Exception e) {
               e.printStackTrace();
            }

            return;
         }
      }
   }
}
