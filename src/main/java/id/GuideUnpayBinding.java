/*
 * Wraps a view supplied by the caller so it can be passed where a ViewBinding is expected; it
 * inflates and looks up nothing.
 */
package id;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

/** The views of the free-trail tip dialog. */
public final class GuideUnpayBinding implements ViewBinding {
  @NonNull
  public final View root;

  public GuideUnpayBinding(@NonNull View root) {
    this.root = root;
  }

  @Override
  @NonNull
  public View getRoot() {
    return root;
  }
}
