/*
 * Binds the views of the cosmetic input layout: inflate builds the layout and hands its root to
 * bind, which finds seventeen child views by id and keeps them together with the root. The root is
 * kept twice, as rootView and as rootLayout, both being the same ConstraintLayout. Lookups stop at
 * the first missing view and throw with that view's resource name. The image icon is not looked up
 * in bind; getImageIcon searches for it on each call instead.
 */
package databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.Space;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import face.yoga.exercise.massage.skincare.R;
import java.lang.NullPointerException;
import java.lang.Override;
import java.lang.String;

public final class CosmeticInputBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Bound from the view with id overlay_view, not from an id of the field's own name.
   */
  @NonNull
  public final ImageView startIcon;

  @NonNull
  public final TextView savedValueLabel;

  @NonNull
  public final TextView savedValueText;

  @NonNull
  public final TextView brandLabel;

  @NonNull
  public final TextView brandText;

  @NonNull
  public final Space middleSpace;

  /**
   * Bound from the view with id back_button_2.
   */
  @NonNull
  public final ImageView actionIcon;

  @NonNull
  public final ConstraintLayout contentLayout;

  @NonNull
  public final TextView actionText;

  @NonNull
  public final View topBackground;

  @NonNull
  public final CardView imageCard;

  @NonNull
  public final AppCompatImageView cardImage;

  /**
   * The same object as rootView, cast once more in bind; it is not a lookup of its own.
   */
  @NonNull
  public final ConstraintLayout rootLayout;

  @NonNull
  public final TextView titleLabel;

  @NonNull
  public final TextView titleText;

  @NonNull
  public final Space topSpace;

  @NonNull
  public final View firstDivider;

  @NonNull
  public final View secondDivider;

  /**
   * Takes views already found and checks nothing itself, so a caller other than bind must pass the
   * right views in this order.
   */
  public CosmeticInputBinding(@NonNull ConstraintLayout rootView, @NonNull ImageView startIcon, @NonNull TextView savedValueLabel, @NonNull TextView savedValueText, @NonNull TextView brandLabel, @NonNull TextView brandText, @NonNull Space middleSpace, @NonNull ImageView actionIcon, @NonNull ConstraintLayout contentLayout, @NonNull TextView actionText, @NonNull View topBackground, @NonNull CardView imageCard, @NonNull AppCompatImageView cardImage, @NonNull ConstraintLayout rootLayout, @NonNull TextView titleLabel, @NonNull TextView titleText, @NonNull Space topSpace, @NonNull View firstDivider, @NonNull View secondDivider) {
    this.rootView = rootView;
    this.startIcon = startIcon;
    this.savedValueLabel = savedValueLabel;
    this.savedValueText = savedValueText;
    this.brandLabel = brandLabel;
    this.brandText = brandText;
    this.middleSpace = middleSpace;
    this.actionIcon = actionIcon;
    this.contentLayout = contentLayout;
    this.actionText = actionText;
    this.topBackground = topBackground;
    this.imageCard = imageCard;
    this.cardImage = cardImage;
    this.rootLayout = rootLayout;
    this.titleLabel = titleLabel;
    this.titleText = titleText;
    this.topSpace = topSpace;
    this.firstDivider = firstDivider;
    this.secondDivider = secondDivider;
  }

  /** The icon shown with the product's image. */
  @NonNull
  public ImageView getImageIcon() {
    // Looked up on each call with findViewById rather than bound once, so bind does not require
    // this view to be in the layout.
    return rootView.findViewById(R.id.image_icon);
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static CosmeticInputBinding inflate(@NonNull LayoutInflater inflater) {
    // Builds the layout without a parent and without attaching it.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CosmeticInputBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated with attaching off even when the caller asks to attach, so the parent still
    // supplies the layout params while the view is added by the next step.
    View root = inflater.inflate(R.layout.fragment_cosmetic_input, parent, false);
    // Attaching needs a non-null parent, since addView is called on it.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CosmeticInputBinding bind(@NonNull View rootView) {
    int id;
    // Each lookup sets id first, so a break leaves id at the view that was not found, for the
    // message below.
    missingId: {
      id = R.id.overlay_view;
      ImageView startIcon = ViewBindings.findChildViewById(rootView, id);
      if (startIcon == null) {
        break missingId;
      }
      id = R.id.saved_value_label;
      TextView savedValueLabel = ViewBindings.findChildViewById(rootView, id);
      if (savedValueLabel == null) {
        break missingId;
      }
      id = R.id.saved_value_text;
      TextView savedValueText = ViewBindings.findChildViewById(rootView, id);
      if (savedValueText == null) {
        break missingId;
      }
      id = R.id.brand_label;
      TextView brandLabel = ViewBindings.findChildViewById(rootView, id);
      if (brandLabel == null) {
        break missingId;
      }
      id = R.id.brand_text_2;
      TextView brandText = ViewBindings.findChildViewById(rootView, id);
      if (brandText == null) {
        break missingId;
      }
      id = R.id.middle_space;
      Space middleSpace = ViewBindings.findChildViewById(rootView, id);
      if (middleSpace == null) {
        break missingId;
      }
      id = R.id.back_button_2;
      ImageView actionIcon = ViewBindings.findChildViewById(rootView, id);
      if (actionIcon == null) {
        break missingId;
      }
      id = R.id.content_layout_2;
      ConstraintLayout contentLayout = ViewBindings.findChildViewById(rootView, id);
      if (contentLayout == null) {
        break missingId;
      }
      id = R.id.action_text_2;
      TextView actionText = ViewBindings.findChildViewById(rootView, id);
      if (actionText == null) {
        break missingId;
      }
      id = R.id.top_background;
      View topBackground = ViewBindings.findChildViewById(rootView, id);
      if (topBackground == null) {
        break missingId;
      }
      id = R.id.image_card;
      CardView imageCard = ViewBindings.findChildViewById(rootView, id);
      if (imageCard == null) {
        break missingId;
      }
      id = R.id.card_image;
      AppCompatImageView cardImage = ViewBindings.findChildViewById(rootView, id);
      if (cardImage == null) {
        break missingId;
      }
      // The root is taken as rootLayout here, between lookups: a root that is not a
      // ConstraintLayout throws a ClassCastException at this point, after the first twelve views
      // were found.
      ConstraintLayout rootLayout = (ConstraintLayout) rootView;
      id = R.id.title_label_2;
      TextView titleLabel = ViewBindings.findChildViewById(rootView, id);
      if (titleLabel == null) {
        break missingId;
      }
      id = R.id.title_text_5;
      TextView titleText = ViewBindings.findChildViewById(rootView, id);
      if (titleText == null) {
        break missingId;
      }
      id = R.id.top_space_2;
      Space topSpace = ViewBindings.findChildViewById(rootView, id);
      if (topSpace == null) {
        break missingId;
      }
      id = R.id.first_divider;
      View firstDivider = ViewBindings.findChildViewById(rootView, id);
      if (firstDivider == null) {
        break missingId;
      }
      id = R.id.second_divider;
      View secondDivider = ViewBindings.findChildViewById(rootView, id);
      if (secondDivider == null) {
        break missingId;
      }
      // Reached only when all seventeen lookups found their views; the root is cast a second time
      // for rootView.
      return new CosmeticInputBinding((ConstraintLayout) rootView, startIcon, savedValueLabel, savedValueText, brandLabel, brandText, middleSpace, actionIcon, contentLayout, actionText, topBackground, imageCard, cardImage, rootLayout, titleLabel, titleText, topSpace, firstDivider, secondDivider);
    }
    // getResourceName gives the full resource name, with its package and type, and throws if the
    // id has no resource.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
