/*
 * Binds the dialog_rate_inquiry layout, whose root is a LinearLayout, to fields for two spaces, a
 * cancel image and two text buttons. inflate builds the tree and calls bind. bind finds each
 * required child by id in order and throws a NullPointerException naming the first id it cannot
 * find.
 */
package id;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Space;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import face.yoga.exercise.massage.skincare.R;
import java.lang.NullPointerException;
import java.lang.Override;
import java.lang.String;

public final class DialogRateInquiryBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final Space contentLayout;

  @NonNull
  public final ImageView btnCancel;

  @NonNull
  public final Space headerSpace;

  @NonNull
  public final TextView btnRate2;

  @NonNull
  public final TextView btnLater;

  /**
   * Unlike the other bindings here, the root is the third parameter, after contentLayout and
   * btnCancel, so mind the argument order when calling this directly.
   */
  public DialogRateInquiryBinding(@NonNull Space contentLayout, @NonNull ImageView btnCancel, @NonNull LinearLayout rootView, @NonNull Space headerSpace, @NonNull TextView btnRate2, @NonNull TextView btnLater) {
    this.contentLayout = contentLayout;
    this.btnCancel = btnCancel;
    this.rootView = rootView;
    this.headerSpace = headerSpace;
    this.btnRate2 = btnRate2;
    this.btnLater = btnLater;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogRateInquiryBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogRateInquiryBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only supplies layout params here. The view is attached below only when
    // attachToParent is true, which then needs a non-null parent.
    View root = inflater.inflate(R.layout.dialog_rate_inquiry, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogRateInquiryBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    // This is done to optimize the compiled bytecode for size and performance.
    int id;
    // A null lookup breaks out with id set to that view's id. For example, a layout without
    // btn_later skips the return, and the message names id/btn_later.
    missingId: {
      id = R.id.content_space;
      Space contentLayout = ViewBindings.findChildViewById(rootView, id);
      if (contentLayout == null) {
        break missingId;
      }

      id = R.id.btn_cancel;
      ImageView btnCancel = ViewBindings.findChildViewById(rootView, id);
      if (btnCancel == null) {
        break missingId;
      }

      id = R.id.space2;
      Space headerSpace = ViewBindings.findChildViewById(rootView, id);
      if (headerSpace == null) {
        break missingId;
      }

      id = R.id.btn_rate2;
      TextView btnRate2 = ViewBindings.findChildViewById(rootView, id);
      if (btnRate2 == null) {
        break missingId;
      }

      id = R.id.btn_later;
      TextView btnLater = ViewBindings.findChildViewById(rootView, id);
      if (btnLater == null) {
        break missingId;
      }

      // The cast requires the layout root to be a LinearLayout; otherwise a ClassCastException is
      // thrown instead of the missing-view error.
      return new DialogRateInquiryBinding(contentLayout, btnCancel, (LinearLayout) rootView, headerSpace, btnRate2, btnLater);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
