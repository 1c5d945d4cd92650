/*
 * Sends clicks on a mask view to the owning container's callback, looked up at click time, and
 * ignores them when no callback is set.
 */
package face.yoga.exercise.massage.skincare.views.mask;

import app.core.ThrottledViewClick;

import android.view.View;

public final class MaskViewClickListener extends ThrottledViewClick {

  public final MaskContainerView container;

  public MaskViewClickListener(MaskContainerView container) {
    this.container = container;
  }

  @Override public final void onThrottledClick(View v) {
    MaskContainerView.Callback actor = container.callback;
    if (actor != null) {
      actor.onClick();
    }
  }
}
