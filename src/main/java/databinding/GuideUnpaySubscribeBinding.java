/*
 * Inflates or binds the dialog_guide_unpay_subscribe layout and exposes its ConstraintLayout root,
 * a subscribe text view and a close image. bind needs only two child lookups, because the root
 * itself also fills the rootLayout field. It throws naming the first missing id, or fails with
 * ClassCastException when the root is not a ConstraintLayout.
 */
package databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import face.yoga.exercise.massage.skincare.R;
import java.lang.NullPointerException;
import java.lang.Override;
import java.lang.String;

public final class GuideUnpaySubscribeBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Always the same object as rootView, because bind passes the cast root for both.
   */
  @NonNull
  public final ConstraintLayout rootLayout;

  @NonNull
  public final AppCompatTextView subscribeButton;

  @NonNull
  public final ImageView closeButton;

  public GuideUnpaySubscribeBinding(@NonNull ConstraintLayout rootView, @NonNull ConstraintLayout rootLayout, @NonNull AppCompatTextView subscribeButton, @NonNull ImageView closeButton) {
    this.rootView = rootView;
    this.rootLayout = rootLayout;
    this.subscribeButton = subscribeButton;
    this.closeButton = closeButton;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static GuideUnpaySubscribeBinding inflate(@NonNull LayoutInflater inflater) {
    // Creates a detached tree, so the caller must add getRoot() to a container or window.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static GuideUnpaySubscribeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false so that the returned view is the layout root itself; parent only
    // supplies its layout params.
    View root = inflater.inflate(R.layout.dialog_guide_unpay_subscribe, parent, false);
    // parent must be non-null when attachToParent is true.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static GuideUnpaySubscribeBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // The cast happens before any lookup, so a root of the wrong type throws ClassCastException
      // even when both children exist.
      ConstraintLayout rootLayout = (ConstraintLayout) rootView;
      id = R.id.subscribe_button;
      AppCompatTextView subscribeButton = ViewBindings.findChildViewById(rootView, id);
      if (subscribeButton == null) {
        break missingId;
      }
      id = R.id.close_button_7;
      ImageView closeButton = ViewBindings.findChildViewById(rootView, id);
      if (closeButton == null) {
        break missingId;
      }
      // rootView and rootLayout refer to the same object here.
      return new GuideUnpaySubscribeBinding((ConstraintLayout) rootView, rootLayout, subscribeButton, closeButton);
    }
    // Reports subscribe_button if both children are absent, since it is looked up first.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
