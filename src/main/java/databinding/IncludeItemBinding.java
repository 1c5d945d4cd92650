/*
 * Binds a card-style layout with a ConstraintLayout root, storing the root and seven child views
 * in single-letter fields. The constructor is private, so only bind creates instances, and bind
 * checks seven ids in order before passing the views through. The root is reachable both as field
 * a and through getRoot.
 */
package databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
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

public final class IncludeItemBinding implements ViewBinding {
  /**
   * Holds the root passed to bind; getRoot returns this same field.
   */
  @NonNull
  public final ConstraintLayout a;

  /**
   * c and d refer to the views with ids card_bg and card_mask and are typed only as View.
   */
  @NonNull
  public final View c;

  @NonNull
  public final View d;

  /**
   * e through i are the text views with ids tv_card_label, tv_card_title, tv_card_price_desc,
   * tv_card_price and tv_card_price_tail, in that order.
   */
  @NonNull
  public final AppCompatTextView e;

  @NonNull
  public final AppCompatTextView f;

  @NonNull
  public final AppCompatTextView g;

  @NonNull
  public final AppCompatTextView h;

  @NonNull
  public final AppCompatTextView i;

  /**
   * Private, so the non-null guarantee of every field rests on the lookups in bind.
   */
  private IncludeItemBinding(@NonNull ConstraintLayout rootView, @NonNull View c, @NonNull View d, @NonNull AppCompatTextView e, @NonNull AppCompatTextView f, @NonNull AppCompatTextView g, @NonNull AppCompatTextView h, @NonNull AppCompatTextView i) {
    this.a = rootView;
    this.c = c;
    this.d = d;
    this.e = e;
    this.f = f;
    this.g = g;
    this.h = h;
    this.i = i;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return a;
  }

  @NonNull
  public static IncludeItemBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.card_bg;
      View c = ViewBindings.findChildViewById(rootView, id);
      if (c == null) {
        break missingId;
      }
      id = R.id.card_mask;
      View d = ViewBindings.findChildViewById(rootView, id);
      if (d == null) {
        break missingId;
      }
      id = R.id.tv_card_label;
      AppCompatTextView e = ViewBindings.findChildViewById(rootView, id);
      if (e == null) {
        break missingId;
      }
      id = R.id.tv_card_title;
      AppCompatTextView f = ViewBindings.findChildViewById(rootView, id);
      if (f == null) {
        break missingId;
      }
      id = R.id.tv_card_price_desc;
      AppCompatTextView g = ViewBindings.findChildViewById(rootView, id);
      if (g == null) {
        break missingId;
      }
      id = R.id.tv_card_price;
      AppCompatTextView h = ViewBindings.findChildViewById(rootView, id);
      if (h == null) {
        break missingId;
      }
      id = R.id.tv_card_price_tail;
      AppCompatTextView i = ViewBindings.findChildViewById(rootView, id);
      if (i == null) {
        break missingId;
      }
      // The e to i arguments share one type, so their order must match the constructor's, because
      // type checking cannot catch a swap; the cast also requires a ConstraintLayout root.
      return new IncludeItemBinding((ConstraintLayout) rootView, c, d, e, f, g, h, i);
    }
    // Names the first id whose lookup returned null.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
