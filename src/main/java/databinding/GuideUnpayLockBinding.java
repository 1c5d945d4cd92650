/*
 * Inflates or binds the dialog_guide_unpay_lock layout, whose root must be a ConstraintLayout, and
 * exposes seven of its child views as final fields. inflate creates the tree and passes it to
 * bind, and bind looks up each id in a fixed order, then either builds the binding or throws
 * naming the first missing id. The fields never change, so one instance stays tied to one inflated
 * tree.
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
import face.yoga.exercise.massage.skincare.views.GlideCoverView;
import java.lang.NullPointerException;
import java.lang.Override;
import java.lang.String;

public final class GuideUnpayLockBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Refers to the view with id choose_photo_dialog2_view and is typed only as View.
   */
  @NonNull
  public final View content;

  @NonNull
  public final ConstraintLayout card;

  @NonNull
  public final ImageView btnClose;

  @NonNull
  public final GlideCoverView cover;

  /**
   * Refers to the view with id action_button_2.
   */
  @NonNull
  public final AppCompatTextView title;

  @NonNull
  public final AppCompatTextView subtitle;

  @NonNull
  public final AppCompatTextView confirmButton;

  public GuideUnpayLockBinding(@NonNull ConstraintLayout rootView, @NonNull View content, @NonNull ConstraintLayout card, @NonNull ImageView btnClose, @NonNull GlideCoverView cover, @NonNull AppCompatTextView title, @NonNull AppCompatTextView subtitle, @NonNull AppCompatTextView confirmButton) {
    this.rootView = rootView;
    this.content = content;
    this.card = card;
    this.btnClose = btnClose;
    this.cover = cover;
    this.title = title;
    this.subtitle = subtitle;
    this.confirmButton = confirmButton;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static GuideUnpayLockBinding inflate(@NonNull LayoutInflater inflater) {
    // Creates a detached tree with no parent layout params; the caller adds getRoot() wherever it
    // is to appear.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static GuideUnpayLockBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false so that inflate returns the layout root that bind needs, while parent
    // still supplies its layout params.
    View root = inflater.inflate(R.layout.dialog_guide_unpay_lock, parent, false);
    // parent must be non-null when attachToParent is true.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static GuideUnpayLockBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.choose_photo_dialog2_view;
      View content = ViewBindings.findChildViewById(rootView, id);
      if (content == null) {
        break missingId;
      }
      id = R.id.card_2;
      ConstraintLayout card = ViewBindings.findChildViewById(rootView, id);
      if (card == null) {
        break missingId;
      }
      // The same id name, close_button_7, is also looked up by GuideUnpaySubscribeBinding for its
      // close image.
      id = R.id.close_button_7;
      ImageView btnClose = ViewBindings.findChildViewById(rootView, id);
      if (btnClose == null) {
        break missingId;
      }
      id = R.id.cover_3;
      GlideCoverView cover = ViewBindings.findChildViewById(rootView, id);
      if (cover == null) {
        break missingId;
      }
      id = R.id.action_button_2;
      AppCompatTextView title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }
      id = R.id.subtitle_3;
      AppCompatTextView subtitle = ViewBindings.findChildViewById(rootView, id);
      if (subtitle == null) {
        break missingId;
      }
      id = R.id.confirm_button;
      AppCompatTextView confirmButton = ViewBindings.findChildViewById(rootView, id);
      if (confirmButton == null) {
        break missingId;
      }
      // Throws ClassCastException if the root is not a ConstraintLayout, even though every child
      // was found.
      return new GuideUnpayLockBinding((ConstraintLayout) rootView, content, card, btnClose, cover, title, subtitle, confirmButton);
    }
    // Names the resource of the lookup that broke out of the block.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
