/*
 * Binds the ingredient_part1_confirm layout to typed fields. inflate creates the view tree and
 * passes it to bind, which resolves six required children by id in a fixed order; the root itself
 * fills both rootView and rootLayout. A missing child stops the lookups and raises a
 * NullPointerException carrying its resource name.
 */
package id;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import face.yoga.exercise.massage.skincare.R;
import java.lang.NullPointerException;
import java.lang.Override;
import java.lang.String;

public final class IngredientPart1ConfirmBinding implements ViewBinding {
  /**
   * Same object as rootLayout; getRoot returns this one.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView actionText;

  @NonNull
  public final ImageView firstButton;

  @NonNull
  public final ImageView secondButton;

  @NonNull
  public final LinearLayout contentView;

  @NonNull
  public final ImageView image;

  @NonNull
  public final ConstraintLayout rootLayout;

  @NonNull
  public final TextView thirdButton;

  public IngredientPart1ConfirmBinding(@NonNull ConstraintLayout rootView, @NonNull TextView actionText, @NonNull ImageView firstButton, @NonNull ImageView secondButton, @NonNull LinearLayout contentView, @NonNull ImageView image, @NonNull ConstraintLayout rootLayout, @NonNull TextView thirdButton) {
    this.rootView = rootView;
    this.actionText = actionText;
    this.firstButton = firstButton;
    this.secondButton = secondButton;
    this.contentView = contentView;
    this.image = image;
    this.rootLayout = rootLayout;
    this.thirdButton = thirdButton;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static IngredientPart1ConfirmBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static IngredientPart1ConfirmBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating against parent without attaching keeps its layout params. The explicit addView
    // below runs only when requested and then requires parent to be non-null.
    View root = inflater.inflate(R.layout.ingredient_part1_confirm, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static IngredientPart1ConfirmBinding bind(@NonNull View rootView) {
    int id;
    // id is overwritten before each lookup, so after a break it still holds the failing id. For
    // example, if top_bar_view is absent, action_text, overlay_view and back_button_2 were already
    // found, and the message names id/top_bar_view.
    missingId: {
      id = R.id.action_text;
      TextView actionText = ViewBindings.findChildViewById(rootView, id);
      if (actionText == null) {
        break missingId;
      }
      id = R.id.overlay_view;
      ImageView firstButton = ViewBindings.findChildViewById(rootView, id);
      if (firstButton == null) {
        break missingId;
      }
      id = R.id.back_button_2;
      ImageView secondButton = ViewBindings.findChildViewById(rootView, id);
      if (secondButton == null) {
        break missingId;
      }
      id = R.id.top_bar_view;
      LinearLayout contentView = ViewBindings.findChildViewById(rootView, id);
      if (contentView == null) {
        break missingId;
      }
      id = R.id.ingredient_part1_confirm_fragment_view_5;
      ImageView image = ViewBindings.findChildViewById(rootView, id);
      if (image == null) {
        break missingId;
      }
      id = R.id.third_button;
      TextView thirdButton = ViewBindings.findChildViewById(rootView, id);
      if (thirdButton == null) {
        break missingId;
      }
      // rootView is cast twice to fill rootView and rootLayout. A root of another type causes a
      // ClassCastException here.
      return new IngredientPart1ConfirmBinding((ConstraintLayout) rootView, actionText, firstButton, secondButton, contentView, image, (ConstraintLayout) rootView, thirdButton);
    }
    // getResourceName converts the numeric id back to its package:id/name text for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
