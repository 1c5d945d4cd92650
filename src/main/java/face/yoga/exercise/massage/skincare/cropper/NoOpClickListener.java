/*
 * A ThrottledViewClick whose click handler is empty; CropImageActivity sets it on its skip text.
 */
package face.yoga.exercise.massage.skincare.cropper;

import app.core.ThrottledViewClick;

import android.view.View;

public final class NoOpClickListener extends ThrottledViewClick {

  // Clicks are ignored.
  @Override
  public final void onThrottledClick(View v) {
  }
}
