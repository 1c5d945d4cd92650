/*
 * Binds the welcome screen's layout to typed view fields. The inflate overloads build the view
 * tree and hand it to bind, which looks up each required view by ID and builds a StatsBinding for
 * the nested price block. The first lookup that fails stops the search and throws. getRoot and
 * contentLayout refer to the same root ConstraintLayout.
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
import com.airbnb.lottie.LottieAnimationView;
import face.yoga.exercise.massage.skincare.R;
import face.yoga.exercise.massage.skincare.views.GradientTextView;
import face.yoga.exercise.massage.skincare.views.PrepiumRippleView;
import java.lang.NullPointerException;
import java.lang.Override;
import java.lang.String;

public final class WelcomeBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final AppCompatImageView backgroundImage;

  @NonNull
  public final ConstraintLayout contentLayout;

  @NonNull
  public final AppCompatImageView mainImage;

  /**
   * Nested binding of the price block; its two text views are found inside that block, not
   * anywhere under the root.
   */
  @NonNull
  public final StatsBinding stats;

  @NonNull
  public final AppCompatImageView closeButton;

  @NonNull
  public final LottieAnimationView animationView;

  @NonNull
  public final PrepiumRippleView rippleView;

  @NonNull
  public final Space spacer;

  @NonNull
  public final FrameLayout discountInfoContainer;

  @NonNull
  public final AppCompatTextView dateText;

  @NonNull
  public final GradientTextView priceText;

  @NonNull
  public final GradientTextView titleText;

  @NonNull
  public final FrameLayout continueButton;

  public WelcomeBinding(@NonNull ConstraintLayout rootView, @NonNull AppCompatImageView backgroundImage, @NonNull ConstraintLayout contentLayout, @NonNull AppCompatImageView mainImage, @NonNull StatsBinding stats, @NonNull AppCompatImageView closeButton, @NonNull LottieAnimationView animationView, @NonNull PrepiumRippleView rippleView, @NonNull Space spacer, @NonNull FrameLayout discountInfoContainer, @NonNull AppCompatTextView dateText, @NonNull GradientTextView priceText, @NonNull GradientTextView titleText, @NonNull FrameLayout continueButton) {
    this.rootView = rootView;
    this.backgroundImage = backgroundImage;
    this.contentLayout = contentLayout;
    this.mainImage = mainImage;
    this.stats = stats;
    this.closeButton = closeButton;
    this.animationView = animationView;
    this.rippleView = rippleView;
    this.spacer = spacer;
    this.discountInfoContainer = discountInfoContainer;
    this.dateText = dateText;
    this.priceText = priceText;
    this.titleText = titleText;
    this.continueButton = continueButton;
  }

  /**
   * Gives the discount info FrameLayout, the same object as the discountInfoContainer field.
   */
  @NonNull
  public FrameLayout getContainer() {
    return discountInfoContainer;
  }

  /**
   * Returns the view bind was given, which is also the object stored in contentLayout.
   */
  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates with no parent, so the root gets no layout params from a container and is not
   * attached anywhere.
   */
  @NonNull
  public static WelcomeBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * When attachToParent is true, parent must not be null, because it is used directly for addView.
   */
  @NonNull
  public static WelcomeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Always inflates with attach set to false, so a parent's layout params still apply; the root
    // is added by hand below only when asked, and bind then runs on the same root either way.
    View root = inflater.inflate(R.layout.fragment_welcome, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * The root must be a ConstraintLayout, since it is cast to one for both rootView and
   * contentLayout. Every field must be found, or the method throws.
   */
  @NonNull
  public static WelcomeBinding bind(@NonNull View rootView) {
    int id;
    // Any break out of this labeled block falls through to the throw below. The id variable then
    // still holds the ID that was not found.
    missingId: {
      // Each ID is stored in id before its lookup, so the error message can name exactly the view
      // that was not found.
      id = R.id.image_view_3;
      AppCompatImageView backgroundImage = ViewBindings.findChildViewById(rootView, id);
      if (backgroundImage == null) {
        break missingId;
      }
      // The content layout is not looked up by ID; it is the root itself.
      ConstraintLayout contentLayout = (ConstraintLayout) rootView;
      id = R.id.main_image;
      AppCompatImageView mainImage = ViewBindings.findChildViewById(rootView, id);
      if (mainImage == null) {
        break missingId;
      }
      id = R.id.price_view;
      View stats_ = ViewBindings.findChildViewById(rootView, id);
      if (stats_ == null) {
        break missingId;
      }
      id = R.id.price_text_3;
      // Searched inside the price block's view, not the root, so an ID with the same name
      // elsewhere on the screen cannot match here.
      AppCompatTextView originalPrice = ViewBindings.findChildViewById(stats_, id);
      if (originalPrice == null) {
        break missingId;
      }
      id = R.id.countdown_child_id_3;
      AppCompatTextView price = ViewBindings.findChildViewById(stats_, id);
      if (price == null) {
        break missingId;
      }
      // The nested binding is built only after both of its text views are found. The first is
      // passed as the original price and the second as the price.
      StatsBinding stats = new StatsBinding(originalPrice, price);
      id = R.id.btn_back_2;
      AppCompatImageView closeButton = ViewBindings.findChildViewById(rootView, id);
      if (closeButton == null) {
        break missingId;
      }
      id = R.id.welcome_fragment_view;
      LottieAnimationView animationView = ViewBindings.findChildViewById(rootView, id);
      if (animationView == null) {
        break missingId;
      }
      id = R.id.ripple_view_2;
      PrepiumRippleView rippleView = ViewBindings.findChildViewById(rootView, id);
      if (rippleView == null) {
        break missingId;
      }
      id = R.id.spacer_3;
      Space spacer = ViewBindings.findChildViewById(rootView, id);
      if (spacer == null) {
        break missingId;
      }
      id = R.id.discount_info_container;
      FrameLayout discountInfoContainer = ViewBindings.findChildViewById(rootView, id);
      if (discountInfoContainer == null) {
        break missingId;
      }
      id = R.id.subtitle_2;
      AppCompatTextView dateText = ViewBindings.findChildViewById(rootView, id);
      if (dateText == null) {
        break missingId;
      }
      id = R.id.price_text_2;
      GradientTextView priceText = ViewBindings.findChildViewById(rootView, id);
      if (priceText == null) {
        break missingId;
      }
      id = R.id.title_text_7;
      GradientTextView titleText = ViewBindings.findChildViewById(rootView, id);
      if (titleText == null) {
        break missingId;
      }
      id = R.id.bottom_bar_view;
      FrameLayout continueButton = ViewBindings.findChildViewById(rootView, id);
      if (continueButton == null) {
        break missingId;
      }
      return new WelcomeBinding((ConstraintLayout) rootView, backgroundImage, contentLayout, mainImage, stats, closeButton, animationView, rippleView, spacer, discountInfoContainer, dateText, priceText, titleText, continueButton);
    }
    // Turns the numeric ID into its resource name, such as "package:id/main_image", so the
    // exception says which view the layout lacks.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
