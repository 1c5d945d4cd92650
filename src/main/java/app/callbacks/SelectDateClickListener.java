/*
 * Click handler that only reads the SelectDateActivity companion and takes no other action.
 */
package app.callbacks;

import android.view.View;

import face.yoga.exercise.massage.skincare.activity.SelectDateActivity;

public final class SelectDateClickListener implements View.OnClickListener {
   @Override
   public final void onClick(View view) {
      SelectDateActivity.Companion companion = SelectDateActivity.Companion;
   }
}
