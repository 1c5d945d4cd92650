/*
 * Binds the fragment_offer layout to typed fields, including two small groups built inline from
 * nested containers. inflate creates the tree and calls bind, which looks up each required view in
 * a fixed order. For the price_view and countdown_view containers, bind searches only inside that
 * container to fill OfferCountdownBinding and OfferPriceBinding. The root fills both rootView and
 * contentRoot. The first id not found ends the lookups and is reported in a NullPointerException.
 */
package id;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.legacy.widget.Space;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import face.yoga.exercise.massage.skincare.R;
import face.yoga.exercise.massage.skincare.views.IapCountDownV2View;
import face.yoga.exercise.massage.skincare.views.PrepiumRippleView;
import java.lang.NullPointerException;
import java.lang.Override;
import java.lang.String;

public final class OfferBinding implements ViewBinding {
  /**
   * Returned by getRoot; the same object as contentRoot.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final AppCompatImageView bgImage;

  @NonNull
  public final ConstraintLayout contentRoot;

  @NonNull
  public final AppCompatImageView mainImage;

  @NonNull
  public final FrameLayout countdownLayout;

  /**
   * discountText comes from price_text_3 and originalPrice from countdown_child_id_3, both found
   * inside price_view.
   */
  @NonNull
  public final OfferCountdownBinding countdown;

  @NonNull
  public final AppCompatImageView closeButton;

  /**
   * Built from four views inside the countdown_view container; only those children are kept.
   */
  @NonNull
  public final OfferPriceBinding priceBlock;

  @NonNull
  public final PrepiumRippleView rippleView;

  @NonNull
  public final AppCompatImageView iconImage;

  @NonNull
  public final Space bottomSpacer;

  @NonNull
  public final FrameLayout discountInfoContainer;

  @NonNull
  public final AppCompatTextView subtitle;

  @NonNull
  public final AppCompatTextView priceText;

  @NonNull
  public final AppCompatTextView titleText;

  @NonNull
  public final FrameLayout continueButton;

  /**
   * Stores the given references without checking them; bind is the path that guarantees every
   * field was found in the layout.
   */
  public OfferBinding(@NonNull ConstraintLayout rootView, @NonNull AppCompatImageView bgImage, @NonNull ConstraintLayout contentRoot, @NonNull AppCompatImageView mainImage, @NonNull FrameLayout countdownLayout, @NonNull OfferCountdownBinding countdown, @NonNull AppCompatImageView closeButton, @NonNull OfferPriceBinding priceBlock, @NonNull PrepiumRippleView rippleView, @NonNull AppCompatImageView iconImage, @NonNull Space bottomSpacer, @NonNull FrameLayout discountInfoContainer, @NonNull AppCompatTextView subtitle, @NonNull AppCompatTextView priceText, @NonNull AppCompatTextView titleText, @NonNull FrameLayout continueButton) {
    this.rootView = rootView;
    this.bgImage = bgImage;
    this.contentRoot = contentRoot;
    this.mainImage = mainImage;
    this.countdownLayout = countdownLayout;
    this.countdown = countdown;
    this.closeButton = closeButton;
    this.priceBlock = priceBlock;
    this.rippleView = rippleView;
    this.iconImage = iconImage;
    this.bottomSpacer = bottomSpacer;
    this.discountInfoContainer = discountInfoContainer;
    this.subtitle = subtitle;
    this.priceText = priceText;
    this.titleText = titleText;
    this.continueButton = continueButton;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static OfferBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static OfferBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent only provides layout params. Attachment happens below when attachToParent is true,
    // which requires a non-null parent.
    View root = inflater.inflate(R.layout.fragment_offer, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static OfferBinding bind(@NonNull View rootView) {
    int id;
    // Every lookup sets id first, so a break leaves the id of the failing view for the message
    // after this block, and no later lookups run.
    missingId: {
      id = R.id.image_view_3;
      AppCompatImageView bgImage = ViewBindings.findChildViewById(rootView, id);
      if (bgImage == null) {
        break missingId;
      }
      // contentRoot is the root itself, cast rather than looked up, so it cannot be missing. The
      // cast fails with a ClassCastException if the root is not a ConstraintLayout.
      ConstraintLayout contentRoot = (ConstraintLayout) rootView;
      id = R.id.main_image;
      AppCompatImageView mainImage = ViewBindings.findChildViewById(rootView, id);
      if (mainImage == null) {
        break missingId;
      }
      id = R.id.countdown_layout_2;
      FrameLayout countdownLayout = ViewBindings.findChildViewById(rootView, id);
      if (countdownLayout == null) {
        break missingId;
      }
      id = R.id.price_view;
      // price_view is only a container here; its two children are read below and the container
      // reference is not kept.
      View countdown_ = ViewBindings.findChildViewById(rootView, id);
      if (countdown_ == null) {
        break missingId;
      }
      id = R.id.price_text_3;
      // Searching under countdown_ rather than rootView limits the match to that container's
      // subtree. If price_text_3 is absent, the error names id/price_text_3, not its container.
      AppCompatTextView discountText = ViewBindings.findChildViewById(countdown_, id);
      if (discountText == null) {
        break missingId;
      }
      id = R.id.countdown_child_id_3;
      AppCompatTextView originalPrice = ViewBindings.findChildViewById(countdown_, id);
      if (originalPrice == null) {
        break missingId;
      }
      // Both children were found, so the group is built before the top-level lookups continue.
      OfferCountdownBinding countdown = new OfferCountdownBinding(discountText, originalPrice);
      id = R.id.btn_back_2;
      AppCompatImageView closeButton = ViewBindings.findChildViewById(rootView, id);
      if (closeButton == null) {
        break missingId;
      }
      id = R.id.countdown_view;
      View priceBlock_ = ViewBindings.findChildViewById(rootView, id);
      if (priceBlock_ == null) {
        break missingId;
      }
      id = R.id.price_child_id;
      // The countdown view and the three views below it are all searched within priceBlock_, in
      // this order.
      IapCountDownV2View countDownView = ViewBindings.findChildViewById(priceBlock_, id);
      if (countDownView == null) {
        break missingId;
      }
      id = R.id.price_child_id_13;
      // titleBlock, titleLine and subtitleLine are kept as plain View, so any view class at these
      // ids is accepted.
      View titleBlock = ViewBindings.findChildViewById(priceBlock_, id);
      if (titleBlock == null) {
        break missingId;
      }
      id = R.id.price_child_id_14;
      View titleLine = ViewBindings.findChildViewById(priceBlock_, id);
      if (titleLine == null) {
        break missingId;
      }
      id = R.id.price_child_id_15;
      View subtitleLine = ViewBindings.findChildViewById(priceBlock_, id);
      if (subtitleLine == null) {
        break missingId;
      }
      OfferPriceBinding priceBlock = new OfferPriceBinding(countDownView, titleBlock, titleLine, subtitleLine);
      id = R.id.ripple_view_2;
      PrepiumRippleView rippleView = ViewBindings.findChildViewById(rootView, id);
      if (rippleView == null) {
        break missingId;
      }
      id = R.id.icon_image;
      AppCompatImageView iconImage = ViewBindings.findChildViewById(rootView, id);
      if (iconImage == null) {
        break missingId;
      }
      id = R.id.spacer_3;
      // This Space is the androidx.legacy.widget class imported above, so a platform
      // android.widget.Space at spacer_3 would fail the generic cast.
      Space bottomSpacer = ViewBindings.findChildViewById(rootView, id);
      if (bottomSpacer == null) {
        break missingId;
      }
      id = R.id.discount_info_container;
      FrameLayout discountInfoContainer = ViewBindings.findChildViewById(rootView, id);
      if (discountInfoContainer == null) {
        break missingId;
      }
      id = R.id.subtitle_2;
      AppCompatTextView subtitle = ViewBindings.findChildViewById(rootView, id);
      if (subtitle == null) {
        break missingId;
      }
      id = R.id.price_text_2;
      AppCompatTextView priceText = ViewBindings.findChildViewById(rootView, id);
      if (priceText == null) {
        break missingId;
      }
      id = R.id.title_text_7;
      AppCompatTextView titleText = ViewBindings.findChildViewById(rootView, id);
      if (titleText == null) {
        break missingId;
      }
      id = R.id.bottom_bar_view;
      FrameLayout continueButton = ViewBindings.findChildViewById(rootView, id);
      if (continueButton == null) {
        break missingId;
      }
      return new OfferBinding((ConstraintLayout) rootView, bgImage, contentRoot, mainImage, countdownLayout, countdown, closeButton, priceBlock, rippleView, iconImage, bottomSpacer, discountInfoContainer, subtitle, priceText, titleText, continueButton);
    }
    // getResourceName yields package:id/name, so a missing bottom_bar_view produces a message
    // ending in id/bottom_bar_view.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
